/*
 * A JDBC connection plus one prepared query, which JdbcCandidateFinder drives in order. It sets a
 * connection, initialises the query, binds parameters by position, and executes. It then steps
 * through rows, reading string values by the same zero-based position as getResultColumnNames, and
 * finally closes the connection.
 */
package com.g1.component.candidatefinder.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

public interface JdbcQuerySession {
    void setConnection(Connection conn) throws SQLException;
    Collection initializeQuery(String query) throws SQLException;
    void initializeQueryWithValues(String query, Map<String,String> values) throws SQLException;
    void setQueryParameter(int parameterIndex, String value) throws SQLException;
    void executeQuery() throws SQLException;
    boolean nextQueryResult() throws SQLException;
    String getResultValue(int columnIndex) throws SQLException;
    String[] getResultColumnNames() throws SQLException;
    void closeConnection();
}
