/*
 * Checked exception from CandidateReader.nextCandidate. The JDBC reader wraps an SQLException from
 * reading or advancing a result row in it.
 */
package com.g1.component.candidatefinder;

@SuppressWarnings("serial")
public class CandidateReaderException extends Exception {
    public CandidateReaderException() {
        super();
    }

    public CandidateReaderException(String s) {
        super(s);
    }

    public CandidateReaderException(Throwable t) {
        super(t);
    }

    public CandidateReaderException(String s, Throwable t) {
        super(s, t);
    }
}
