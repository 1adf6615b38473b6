/*
 * Checked exception raised when a search configuration XML string cannot be parsed or
 * unmarshalled; the parser or JAXB exception is kept as the cause.
 */
package com.g1.component.candidatefinder.index;

public class IndexSearchConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public IndexSearchConfigurationException() {
        super();
    }

    public IndexSearchConfigurationException(String s) {
        super(s);
    }

    public IndexSearchConfigurationException(Throwable t) {
        super(t);
    }

    public IndexSearchConfigurationException(String s, Throwable t) {
        super(s, t);
    }
}
