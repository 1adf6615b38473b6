// Stand-in for the index-search component's results: the candidates found for one suspect.
package com.pb.spectrum.component.index.search;

import com.g1.dcg.stage.DataMap;

import java.util.Iterator;
import java.util.List;

public class SearchResultsIterator implements Iterator<DataMap> {
    private final List<DataMap> candidates;
    private final Iterator<DataMap> iterator;

    public SearchResultsIterator(List<DataMap> candidates) {
        this.candidates = candidates;
        this.iterator = candidates.iterator();
    }

    public int getCandidateCount() {
        return candidates.size();
    }

    public long getTotalMatchCount() {
        return candidates.size();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public DataMap next() {
        return iterator.next();
    }
}
