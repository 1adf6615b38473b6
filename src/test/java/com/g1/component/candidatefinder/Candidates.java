/*
 * Drains a CandidateReader into a list so a test can compare all candidates of one suspect in a
 * single assertEquals; an empty reader gives an empty list.
 */
package com.g1.component.candidatefinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads a CandidateReader to its end, for the tests. */
public final class Candidates {
    private Candidates() {
    }

    public static List<Map<String, Object>> read(CandidateReader reader) throws CandidateReaderException {
        List<Map<String, Object>> candidates = new ArrayList<>();
        while (reader.hasMoreCandidates()) {
            candidates.add(reader.nextCandidate());
        }
        return candidates;
    }
}
