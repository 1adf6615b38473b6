/*
 * Adapts an iterator of search result rows to CandidateReader. hasMoreCandidates delegates to
 * hasNext and nextCandidate to next, so reading candidates consumes the iterator.
 */
package com.g1.component.candidatefinder.index;

import com.g1.component.candidatefinder.CandidateReader;
import com.g1.dcg.stage.DataMap;

import java.util.Iterator;

public class IndexSearchCandidateReader implements CandidateReader {
    private Iterator<DataMap> iterator;

    IndexSearchCandidateReader(Iterator<DataMap> iterator) {
        this.iterator = iterator;
    }

    @Override
    public DataMap nextCandidate() {
        return iterator.next();
    }

    @Override
    public boolean hasMoreCandidates() {
        return iterator.hasNext();
    }
}
