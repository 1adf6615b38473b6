// Stand-in for the index-search component's exception of this name.
package com.pb.spectrum.component.index.configuration;

public class IndexMetadataException extends Exception {
    private static final long serialVersionUID = 1L;

    public IndexMetadataException(String s) {
        super(s);
    }
}
