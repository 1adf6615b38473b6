package com.g1.component.candidatefinder;

import com.g1.dcg.stage.DataMap;

public interface CandidateReader {

    /**
     * Obtain the next candidate from this reader (the result of a successful a search query),
     * throwing a {@link CandidateReaderException} in error conditions; use {@link #hasMoreCandidates()}
     * to determine whether {@link #nextCandidate()} is acceptable to call.
     */
    DataMap nextCandidate() throws CandidateReaderException;

    /**
     * Return whether candidates are remaining and available via {@link #nextCandidate()}.
     */
    boolean hasMoreCandidates();

}
