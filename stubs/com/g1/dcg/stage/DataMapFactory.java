// Stand-in for the caller's host factory of records.
package com.g1.dcg.stage;

public class DataMapFactory {
    public DataMap create() {
        return new DataMap();
    }
}
