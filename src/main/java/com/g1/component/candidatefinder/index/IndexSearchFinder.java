/*
 * Finds candidates by querying a search index. configure only stores the IndexSearchConfiguration
 * and the map factory. openFinderSession then builds a Searcher from the configuration's search
 * settings and index metadata, and findCandidates runs each suspect map through that searcher.
 * Besides returning a reader over the result iterator, findCandidates writes the candidate count,
 * and optionally the total match count, back into the suspect map. closeFinderSession does
 * nothing, so the searcher stays until a later open replaces it.
 */
package com.g1.component.candidatefinder.index;

import com.g1.component.candidatefinder.CandidateFinder;
import com.g1.component.candidatefinder.CandidateFinderConfig;
import com.g1.component.candidatefinder.CandidateFinderException;
import com.g1.component.candidatefinder.CandidateFinderInvalidQueryException;
import com.g1.component.candidatefinder.CandidateReader;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.component.index.IndexerException;
import com.pb.spectrum.component.index.configuration.IndexMetadata;
import com.pb.spectrum.component.index.configuration.IndexMetadataException;
import com.pb.spectrum.component.index.search.SearchResultsIterator;
import com.pb.spectrum.component.index.search.Searcher;
import com.pb.spectrum.component.index.search.SearcherException;
import com.pb.spectrum.component.index.search.configuration.SearchConfiguration;
import com.pb.spectrum.component.index.search.impl.SearcherFactory;

import java.util.Map;

/**
 * An index-search based implementation of a {@link CandidateFinder}; its {@link IndexSearchConfiguration}
 * supplies the {@link SearchConfiguration} and {@link IndexMetadata} used to create a {@link Searcher}.
 */
public class IndexSearchFinder implements CandidateFinder {
    private IndexSearchConfiguration indexSearchConfiguration;
    private DataMapFactory mapFactory;
    /**
     * Null until openFinderSession succeeds; calling findCandidates before then throws
     * NullPointerException.
     */
    private Searcher indexSearcher;
    private SearcherFactory searcherFactory;

    public IndexSearchFinder(SearcherFactory searcherFactory) {
        this.searcherFactory = searcherFactory;
    }

    @Override
    public void configure(CandidateFinderConfig config, DataMapFactory mapFactory) {
        // A configuration of another type throws ClassCastException here.
        indexSearchConfiguration = (IndexSearchConfiguration) config;
        this.mapFactory = mapFactory;
    }

    @Override
    public void openFinderSession() throws CandidateFinderException {
        SearchConfiguration searchConfiguration = indexSearchConfiguration.getSearchConfiguration();
        IndexMetadata indexMetadata = indexSearchConfiguration.getIndexMetadata();
        try {
            // Failures from creating the searcher or loading the index surface as
            // CandidateFinderException, with the original exception as the cause.
            indexSearcher = searcherFactory.createSearcher(searchConfiguration, indexMetadata, mapFactory);
        } catch (SearcherException | IndexerException | IndexMetadataException e) {
            throw new CandidateFinderException(e);
        }

    }

    @Override
    public CandidateReader findCandidates(Map suspect) throws CandidateFinderInvalidQueryException {
        try {
            SearchResultsIterator iterator = indexSearcher.search(suspect);
            // Writes into the caller's own suspect map. The candidate count is stored as returned,
            // while the total match count below is stored as a string.
            suspect.put("CandidateCount", iterator.getCandidateCount());
            if (indexSearchConfiguration.getSearchConfiguration().isReturnMatchCount()) {
                suspect.put("TotalMatchCount", Long.toString(iterator.getTotalMatchCount()));
            }
            return new IndexSearchCandidateReader(iterator);
        } catch (SearcherException | IndexerException e) {
            // Only searcher and indexer errors from the search are translated, and they become
            // CandidateFinderInvalidQueryException.
            throw new CandidateFinderInvalidQueryException(e);
        }
    }

    @Override
    public void closeFinderSession() {
        // no such concept in lucene against which we currently search
    }
}
