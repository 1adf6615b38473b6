/*
 * Always returns a new, unconfigured JdbcCandidateFinder; configure must be called before a
 * session is opened.
 */
package com.g1.component.candidatefinder;

import com.g1.component.candidatefinder.jdbc.JdbcCandidateFinder;

public class DefaultCandidateFinderProviderImpl implements CandidateFinderProvider {
    @Override
    public CandidateFinder createFinder() {
        return new JdbcCandidateFinder();
    }
}
