/*
 * Finds candidates by running a parameterised SQL query for each suspect record. configure keeps
 * the configuration and builds a case-insensitive map from result column names to output field
 * names. openFinderSession opens a connection from the configured DataSource and prepares the
 * query, keeping its parameter list. findCandidates binds the suspect's values, executes the
 * query, and returns a reader that turns each result row into a DataMap through the column map.
 * The reader and the finder share one query session, so a new findCandidates call re-executes on
 * the same session that any earlier reader is still reading.
 */
package com.g1.component.candidatefinder.jdbc;

import com.g1.component.candidatefinder.CandidateFinder;
import com.g1.component.candidatefinder.CandidateFinderConfig;
import com.g1.component.candidatefinder.CandidateFinderException;
import com.g1.component.candidatefinder.CandidateReader;
import com.g1.component.candidatefinder.CandidateReaderException;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

public class JdbcCandidateFinder implements CandidateFinder {

    private JdbcCandidateFinderConfig _config;
    private DataMapFactory mapFactory;
    /**
     * Filled by initializeQuery when the session opens; substituteQueryParameters reads its
     * entries as QueryParameter.
     */
    private Collection _queryParameters;
    private String[] _columnNames;
    private JdbcQuerySession _querySession;
    private Map _queryFieldMap;

    @Override
    public void configure(CandidateFinderConfig config, DataMapFactory mapFactory) throws CandidateFinderException {
        _config = (JdbcCandidateFinderConfig) config;
        this.mapFactory = mapFactory;

        // Case-insensitive, so a result column matches its mapping however the database cases it.
        // A later mapping whose name differs only in case replaces the earlier one.
        _queryFieldMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        for (int i = 0; i < _config.getRowMappingCount(); i++) {
            _queryFieldMap.put(_config.getMappedQueryField(i), _config.getMappedRowColumn(i));
        }
    }

    /**
     * Package-private hook for supplying a session before openFinderSession; otherwise that method
     * creates a JdbcQuerySessionImpl.
     */
    void setQuerySession(JdbcQuerySession session) {
        _querySession = session;
    }

    @Override
    public void openFinderSession()
            throws CandidateFinderException {

        try {
            // An existing session is reused: one set through setQuerySession or left by an earlier
            // open is kept, and only its connection is replaced.
            if (_querySession == null) {
                _querySession = new JdbcQuerySessionImpl();
            }

            _querySession.setConnection(_config.getDataSource().getConnection());
            // The non-list path uses this prepared query for every suspect. The list path
            // re-initialises the session with an expanded query on each call.
            _queryParameters = _querySession.initializeQuery(_config.getQuery());
        } catch (SQLException e) {
            throw new CandidateFinderException("Couldn't start CandidateFinderSession (failed to open connection/initialize query)", e);
        }
    }

    @Override
    public CandidateReader findCandidates(Map suspect)
            throws CandidateFinderException {
        try {
            // List values change how many placeholders each suspect needs, so the query text is
            // rebuilt and prepared again on every call.
            if (_config.isAnyParameterList()) {
                Map<String,FieldType> fieldTypes =  _config.getFieldTypeMap();
                List<String> paramValues = new ArrayList<String>();
                Matcher matcher = JdbcCandidateFinderUtilities.PARAMETER_PATTERN.matcher(_config.getQuery());
                StringBuffer expandedQuery = new StringBuffer();
                while (matcher.find()) {
                    String recordField = matcher.group(1);
                    Object oRecordField = suspect.get(recordField);
                    FieldType fieldType = fieldTypes.get(recordField);
                    StringBuilder placeholders = new StringBuilder();
                    // A list-typed field that is missing from the suspect, or a field with no
                    // declared type, takes the single-value path. A value of a list-typed field
                    // that is not a List throws ClassCastException at the cast.
                    if (oRecordField != null && fieldType != null && fieldType.isList()) {
                        // one parameter per list element
                        List valueList = (List) oRecordField;
                        // For a token ${ids} where ids holds [7, 9], the token becomes
                        // ${ids},${ids} and the values "7" and "9" are queued. Tokens and queued
                        // values keep the same order and count, which the binding loop below
                        // relies on.
                        for (int i = 0; i < valueList.size(); i++) {
                            if (i > 0) {
                                placeholders.append(",");
                            }
                            placeholders.append(matcher.group());
                            paramValues.add(String.valueOf(valueList.get(i)));
                        }
                        if (valueList.isEmpty()) {
                            // an empty list matches nothing
                            placeholders.append(matcher.group());
                            // A single token bound to null keeps the SQL well formed, for example
                            // IN (${ids}) instead of an empty IN ().
                            paramValues.add(null);
                        }
                    } else {
                        placeholders.append(matcher.group());
                        // A missing or null value is bound as an empty string, not SQL NULL, the
                        // same as in substituteQueryParameters.
                        paramValues.add(oRecordField == null ? "" : oRecordField.toString());
                    }
                    // quoteReplacement stops appendReplacement from reading a $ or backslash in
                    // the text as a group reference.
                    matcher.appendReplacement(expandedQuery, Matcher.quoteReplacement(placeholders.toString()));
                }
                matcher.appendTail(expandedQuery);
                _querySession.initializeQuery(expandedQuery.toString());
                // JDBC parameter positions start at 1, hence i + 1.
                for (int i = 0; i < paramValues.size(); i++) {
                    _querySession.setQueryParameter(i + 1, paramValues.get(i));
                }
                _querySession.executeQuery();
                // Column names are refreshed after every execution because createCurrentDataRow
                // reads values by their position in this array.
                _columnNames = _querySession.getResultColumnNames();
            } else {
                substituteQueryParameters(suspect);
                _querySession.executeQuery();
                _columnNames = _querySession.getResultColumnNames();
            }
            return createReader();
        } catch (SQLException e) {
            // The message includes the suspect map's toString, so its field values appear in the
            // exception message.
            throw new CandidateFinderException("Couldn't findCandidates for suspect " + suspect + " (failed to execute search query)", e);
        }
    }


	@Override
    public void closeFinderSession() {
        // Throws NullPointerException if no session was ever opened or set, because only
        // openFinderSession creates one.
        _querySession.closeConnection();
    }

    /**
     * Binds each parameter recorded at session open, at its recorded position, from the suspect
     * field it names; a missing or null field is bound as an empty string.
     */
    void substituteQueryParameters(Map suspect) throws SQLException {
       // Iterator is automatically obtained from Collection interface.
       Iterator iterator = _queryParameters.iterator();

       while (iterator.hasNext()) {
           QueryParameter param = (QueryParameter)iterator.next();

           Object oRecordField = suspect.get (param.getRecordField());
           String sRecordField = oRecordField == null ? "" : oRecordField.toString();
           _querySession.setQueryParameter(param.getParameterIndex(), sRecordField);
       }
    }

    /**
     * The reader's constructor moves to the first row. An empty result therefore gives a reader
     * whose hasMoreCandidates is false from the start.
     */
    CandidateReader createReader() throws SQLException {
        return new CandidateReaderImpl();
    }

    /**
     * Reads the session's current row. Unmapped columns are skipped, mapped values are trimmed,
     * and SQL nulls stay null. For example, a column NAME mapped to field Name with value ' Smith
     * ' yields Name=Smith.
     */
    DataMap createCurrentDataRow() throws SQLException {
        DataMap row = mapFactory.create();
        for (int i = 0; i < _columnNames.length; i++) {
        	String mappedColumnName = (String) _queryFieldMap.get(_columnNames[i]);
        	if (mappedColumnName!= null) {
	            String resultValue = _querySession.getResultValue(i);
	            if (resultValue!= null) {
	            	resultValue = resultValue.trim();
	            }
	            row.put(mappedColumnName, resultValue);
        	}
        }
        return row;
    }

    private class CandidateReaderImpl implements CandidateReader {
        /**
         * True while the session sits on a row not yet returned; the cursor stays one row ahead of
         * the caller.
         */
        private boolean _hasNext;

        CandidateReaderImpl() throws SQLException {
            _hasNext = _querySession.nextQueryResult();
        }

        @Override
        public DataMap nextCandidate() throws CandidateReaderException {
            try {
                DataMap row = createCurrentDataRow();
                // The row is read into a new DataMap before the cursor moves, because advancing
                // changes the values that createCurrentDataRow reads.
                _hasNext = _querySession.nextQueryResult();
                return row;
            } catch (SQLException e) {
                throw new CandidateReaderException("Couldn't fetch next candidate row", e);
            }
        }

        @Override
        public boolean hasMoreCandidates() {
            return _hasNext;
        }
    }
}
