/*
 * Runs parameterised SQL over one JDBC connection. initializeQuery hands the raw query to
 * JdbcCandidateFinderUtilities, which fills a list of QueryParameter entries and returns the text
 * that is prepared as a statement; each entry maps a placeholder index to a record field. The
 * connection, statement and result set are fields shared across calls. The order is:
 * setConnection, then initializeQuery or initializeQueryWithValues, then executeQuery, then
 * nextQueryResult and the readers, then closeConnection.
 */
package com.g1.component.candidatefinder.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JdbcQuerySessionImpl is the default implementation of a JdbcQuerySession.
 * 
 * @see com.g1.component.candidatefinder.jdbc.JdbcQuerySession
 */
public class JdbcQuerySessionImpl implements JdbcQuerySession {
	
	/**
	 * The open Connection.
	 */
	protected Connection _connection;

	/**
	 * The prepared statement used to run queries.
	 */
	protected PreparedStatement _preparedStatement;
	
	/**
	 * The result set returned from the statement.
	 */
	protected ResultSet _resultSet;
	
	/**
	 *	Instantiates a new JdbcQuerySessionImpl. 
	 */
	public JdbcQuerySessionImpl() {
		
	}
	
	private Log log = LogFactory.getLog(JdbcQuerySession.class);

	public void setConnection(Connection connection) throws SQLException {
		_connection = connection;
	}
	public Collection initializeQuery(String query) throws SQLException {
		Collection queryParams = new ArrayList();
		// queryParams is filled by this call and returned, so callers can bind each placeholder by
		// its index.
		String substitutedQuery = JdbcCandidateFinderUtilities.createSubstitutedQuery(query, queryParams);
		prepareStatement(substitutedQuery);
		return queryParams;
	}
	public void initializeQueryWithValues(String query, Map<String, String> values) throws SQLException {
		Iterator iterator = initializeQuery(query).iterator();
		while (iterator.hasNext()) {
			QueryParameter param = (QueryParameter) iterator.next();
			// A null map or a missing or null field value is bound as an empty string; for
			// example, a map without "DOCID" binds "" to every DOCID placeholder.
			String value = values == null ? null : values.get(param.getRecordField());
			setQueryParameter(param.getParameterIndex(), value == null ? "" : value);
		}
	}
	private void prepareStatement(String query) throws SQLException {
		// setConnection must be called first. Each prepare closes any earlier statement.
		if (_preparedStatement != null) {
			_preparedStatement.close();
		}
		_preparedStatement = _connection.prepareStatement(query);
	}
	public void setQueryParameter(int parameterIndex, String value) throws SQLException {
		_preparedStatement.setString(parameterIndex, value);
	}
	public void executeQuery() throws SQLException {
		// The earlier result set is closed before re-running; a failed close is only traced so
		// that the new query still executes.
		if (_resultSet != null) {
			try{
				_resultSet.close();
			}catch (SQLException se){
	        	if (log.isTraceEnabled())
	        	{
	        		log.trace("Error closing JDBC ResultSet: " + se, se);
	        	}
			}
			_resultSet = null;
		}
		_resultSet = _preparedStatement.executeQuery();
	}
	public boolean nextQueryResult() throws SQLException {
		return _resultSet.next();
	}
	public String[] getResultColumnNames() throws SQLException {
		ResultSetMetaData metaData = _resultSet.getMetaData();
		String[] columnNames = new String[metaData.getColumnCount()];
		for (int i = 0; i < columnNames.length; i++) {
			// JDBC columns are 1-based, so array slot 0 holds column 1; getResultValue uses the
			// same zero-based indexing.
			columnNames[i] = metaData.getColumnName(i + 1);
		}
		return columnNames;
	}
	public String getResultValue(int columnIndex) throws SQLException {
		return _resultSet.getString(columnIndex + 1);
	}
	/**
	 * Closes the result set, then the statement, then the connection; each failure is traced and
	 * swallowed so the later resources are still closed.
	 */
	public void closeConnection() {
		if (_resultSet != null) {
			try{
				_resultSet.close();
			}catch (SQLException se){
	        	if (log.isTraceEnabled())
	        	{
	        		log.trace("Error closing JDBC ResultSet: " + se, se);
	        	}
			}	
		}
		if (_preparedStatement != null) {
			try{
				_preparedStatement.close();
			}catch (SQLException se){
	        	if (log.isTraceEnabled())
	        	{
	        		log.trace("Error closing JDBC PreparedStatement: " + se, se);
	        	}
			}		
		}
		if (_connection != null) {
			try{
				_connection.close();
			}catch (SQLException se){

	        	if (log.isTraceEnabled())
	        	{
	        		log.trace("Error closing JDBC Connection: " + se, se);
	        	}
			}

		}
	}
}
