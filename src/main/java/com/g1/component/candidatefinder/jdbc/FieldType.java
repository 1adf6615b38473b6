/*
 * Immutable type name and list flag for a suspect field; JdbcCandidateFinder expands list fields
 * into one placeholder per element.
 */
package com.g1.component.candidatefinder.jdbc;

class FieldType {

    private String type;
    private boolean isList;

    public FieldType(String type, boolean isList) {
        this.type = type;
        this.isList = isList;
    }

    public String getType() {
        return type;
    }

    public boolean isList() {
        return isList;
    }
}
