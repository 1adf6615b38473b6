// Stand-in for the index-search component's exception of this name.
package com.pb.spectrum.component.index;

public class IndexerException extends Exception {
    private static final long serialVersionUID = 1L;

    public IndexerException(String s) {
        super(s);
    }
}
