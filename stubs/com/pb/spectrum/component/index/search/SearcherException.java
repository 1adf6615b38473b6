// Stand-in for the index-search component's exception of this name.
package com.pb.spectrum.component.index.search;

public class SearcherException extends Exception {
    private static final long serialVersionUID = 1L;

    public SearcherException(String s) {
        super(s);
    }
}
