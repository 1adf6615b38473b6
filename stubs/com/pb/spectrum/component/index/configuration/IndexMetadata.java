// Stand-in for the index-search component's index metadata: holds the index's documents in memory.
package com.pb.spectrum.component.index.configuration;

import java.util.List;
import java.util.Map;

public class IndexMetadata {
    private final List<Map<String, String>> documents;

    public IndexMetadata(List<Map<String, String>> documents) {
        this.documents = documents;
    }

    public List<Map<String, String>> getDocuments() {
        return documents;
    }
}
