// Stand-in for the index-search component's factory of searchers.
package com.pb.spectrum.component.index.search.impl;

import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.component.index.IndexerException;
import com.pb.spectrum.component.index.configuration.IndexMetadata;
import com.pb.spectrum.component.index.configuration.IndexMetadataException;
import com.pb.spectrum.component.index.search.Searcher;
import com.pb.spectrum.component.index.search.SearcherException;
import com.pb.spectrum.component.index.search.configuration.SearchConfiguration;

public class SearcherFactory {
    public Searcher createSearcher(SearchConfiguration configuration, IndexMetadata metadata, DataMapFactory mapFactory)
            throws SearcherException, IndexerException, IndexMetadataException {
        if (configuration == null) {
            throw new SearcherException("No search configuration");
        }
        if (metadata == null) {
            throw new IndexMetadataException("No index metadata");
        }
        return new Searcher(configuration, metadata, mapFactory);
    }
}
