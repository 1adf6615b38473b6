/*
 * Checked exception from findCandidates for failed searches. It does not extend
 * CandidateFinderException, so callers must catch it separately.
 */
package com.g1.component.candidatefinder;

public class CandidateFinderInvalidQueryException extends Exception {

    public CandidateFinderInvalidQueryException() {
        super();
    }

    public CandidateFinderInvalidQueryException(String s) {
        super(s);
    }

    public CandidateFinderInvalidQueryException(Throwable t) {
        super(t);
    }

    public CandidateFinderInvalidQueryException(String s, Throwable t) {
        super(s, t);
    }

}
