package com.g1.component.candidatefinder.jdbc;

/**
 * QueryParameter is a wrapper around a query parameter. 
 * This is needed because we have to parse the JDBC query
 * looking for record fields such as "$(FieldName)".
 * There can be multiple instances of the same FieldName in
 * the same query and each instance forms its own parameter
 * that needs to be substituted.
 * <p>
 * Let's view the following incident query:
 * <p>
 * <pre>SELECT * FROM INCIDENTS WHERE IID='$(IID)' AND DOCID='$(DOCID)' AND OID='$(DOCID)'</pre>
 * <p>
 * It will get transformed into a prepared statement that
 * has the following form:
 * <p>
 * <pre>SELECT * FROM INCIDENTS WHERE IID=? AND DOCID=? AND OID=?</pre>
 * <p>
 * The QueryParameter object's purpose is to map a query
 * parameter index to a record field.
 * 
 */
public final class QueryParameter {
	
	/**
	 * The name of the record field that will be used to
	 * substitute the parameter.
	 */
	private String _recordField;
	
	/**
	 * The parameter index that gets substituted in the query.
	 */
	private int _parameterIndex;
		
	/**
	 * Instantiates a new QueryParameter.
	 */
	public QueryParameter(int parameterIndex, String recordField) {
		// Each occurrence of a field in the query gets its own instance, so one field may appear
		// here with several indexes.
		_parameterIndex = parameterIndex;
		_recordField = recordField;
	}
	
	/**
	 * Gets the query parameter index that gets substituted.
	 * 
	 * @return The query parameter index that gets substituted.
	 */
	public int getParameterIndex() {
		return _parameterIndex;
	}
		
	/**
	 * Gets the name of the record field that 
	 * will be used to substitute the parameter.
	 * 
	 * @return The name of the record field that 
	 *         will be used to substitute the parameter.
	 */
	public String getRecordField() {
		return _recordField;
	}
	
	/**
	 * Determines if the supplied Object is equal in value
	 * to this QueryParameter.
	 * 
	 * @param obj The Object to test for equivalency
	 * @return Returns true if the supplied Object is
	 *         an instance of this QueryParameter type, and has 
	 *         the same parameter index and record field.  Otherwise, 
	 *         it returns false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof QueryParameter)) {
			return false;
		}
		QueryParameter rhs = (QueryParameter)obj;
		// The record field must not be null, or equals and hashCode throw NullPointerException.
		// Two instances with the same field but different indexes are not equal.
		return getParameterIndex() == rhs.getParameterIndex() && getRecordField().equals(rhs.getRecordField());
	}
	
	/**
	 * Gets this QueryParameters hash code value used for
	 * collating the QueryParameter with other objects
	 * in hash-based collections.
	 * 
	 * @return This QueryParameters hash code value.
	 */
	public int hashCode() {
		// Equal instances always give equal sums, which keeps the hashCode contract. Collisions
		// can occur: index 2 with field hash 10 gives 12, as does index 3 with hash 9.
		return getParameterIndex() + getRecordField().hashCode();
	}
	
	public String toString() {
		return "[columnIndex=" + getParameterIndex() + ", recordField=" + getRecordField() + ']';
	}
}
