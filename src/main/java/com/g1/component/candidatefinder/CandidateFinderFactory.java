/*
 * Builds a CandidateFinder and configures it before returning it. An IndexSearchConfiguration gets
 * an IndexSearchFinder that shares this factory's SearcherFactory; any other configuration gets a
 * JdbcCandidateFinder.
 */
package com.g1.component.candidatefinder;

import com.g1.component.candidatefinder.index.IndexSearchConfiguration;
import com.g1.component.candidatefinder.index.IndexSearchFinder;
import com.g1.component.candidatefinder.jdbc.JdbcCandidateFinder;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.component.index.search.impl.SearcherFactory;

public final class CandidateFinderFactory {
    private SearcherFactory searcherFactory;

    public CandidateFinderFactory(SearcherFactory searcherFactory) {
        this.searcherFactory = searcherFactory;
    }

    public CandidateFinder createFinder(CandidateFinderConfig config, DataMapFactory mapFactory) throws CandidateFinderException {
        CandidateFinder finder;

        // Every configuration that is not for an index goes to the JDBC finder. Its configure
        // casts to JdbcCandidateFinderConfig, so any other type throws ClassCastException there.
        if (config instanceof IndexSearchConfiguration) {
            finder = new IndexSearchFinder(searcherFactory);
        } else {
            finder = new JdbcCandidateFinder();
        }
        finder.configure(config, mapFactory);
        return finder;
    }

}
