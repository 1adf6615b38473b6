/*
 * Checked exception declared by the finder's configure, openFinderSession, findCandidates and
 * closeFinderSession; the JDBC and index finders wrap their failures in it.
 */
package com.g1.component.candidatefinder;

public class CandidateFinderException extends Exception {
    public CandidateFinderException() {
        super();
    }

    public CandidateFinderException(String s) {
        super(s);
    }

    public CandidateFinderException(Throwable t) {
        super(t);
    }

    public CandidateFinderException(String s, Throwable t) {
        super(s, t);
    }
}
