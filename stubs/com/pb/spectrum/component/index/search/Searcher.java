// Stand-in for the index-search component's searcher: matches the suspect against the index's documents in memory.
package com.pb.spectrum.component.index.search;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.component.index.IndexerException;
import com.pb.spectrum.component.index.configuration.IndexMetadata;
import com.pb.spectrum.component.index.search.configuration.SearchConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Searcher {
    private final SearchConfiguration configuration;
    private final IndexMetadata metadata;
    private final DataMapFactory mapFactory;

    public Searcher(SearchConfiguration configuration, IndexMetadata metadata, DataMapFactory mapFactory) {
        this.configuration = configuration;
        this.metadata = metadata;
        this.mapFactory = mapFactory;
    }

    public SearchResultsIterator search(Map suspect) throws SearcherException, IndexerException {
        for (SearchConfiguration.Criterion criterion : configuration.getCriteria()) {
            if (suspect.get(criterion.getSuspectField()) == null) {
                throw new SearcherException("Suspect lacks the field " + criterion.getSuspectField());
            }
        }
        List<DataMap> candidates = new ArrayList<>();
        for (Map<String, String> document : metadata.getDocuments()) {
            if (matches(suspect, document)) {
                DataMap candidate = mapFactory.create();
                configuration.getOutputFields().forEach(of -> candidate.put(of.getStageField().getName(), document.get(of.getIndexField())));
                candidates.add(candidate);
            }
        }
        return new SearchResultsIterator(candidates);
    }

    private boolean matches(Map suspect, Map<String, String> document) {
        for (SearchConfiguration.Criterion criterion : configuration.getCriteria()) {
            if (!suspect.get(criterion.getSuspectField()).toString().equalsIgnoreCase(document.get(criterion.getIndexField()))) {
                return false;
            }
        }
        return true;
    }
}
