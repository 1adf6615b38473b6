/*
 * Supplies a new CandidateFinder that has no configuration, so callers still call configure.
 */
package com.g1.component.candidatefinder;

public interface CandidateFinderProvider {
    CandidateFinder createFinder();
}
