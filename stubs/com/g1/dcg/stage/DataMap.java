// Stand-in for the caller's host record type: a map of field name to value.
package com.g1.dcg.stage;

import java.util.LinkedHashMap;

public class DataMap extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
