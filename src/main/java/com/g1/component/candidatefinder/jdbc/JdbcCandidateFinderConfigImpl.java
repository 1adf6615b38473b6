/*
 * Mutable JDBC finder configuration, filled in through setters and add methods. Row mappings keep
 * insertion order, so index i of getMappedRowColumn and of getMappedQueryField refers to the same
 * mapping. Output fields are the mapped row columns. The list flag is set independently of the
 * field types, and the field type map is returned as the field itself, not a copy.
 */
package com.g1.component.candidatefinder.jdbc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

public class JdbcCandidateFinderConfigImpl implements JdbcCandidateFinderConfig {

	private static final String JDBC_TYPE = "jdbc";
	private String _name;
	private DataSource ds;
	private String _query;
	private List<RowMapping> _rowMappings;
	/**
	 * A HashMap keyed by exact field name, so the finder's lookups by token name are
	 * case-sensitive, unlike its column mapping.
	 */
	private Map<String,FieldType> fieldTypeMap = new HashMap<String,FieldType>();
	/**
	 * Not derived from fieldTypeMap: adding a list field does not turn on list expansion unless
	 * this flag is also set.
	 */
	private boolean isAnyParameterList;
	
	@Override
	public Map<String,FieldType> getFieldTypeMap() {
		return fieldTypeMap;
	}

	public JdbcCandidateFinderConfigImpl() {
		_rowMappings = new ArrayList<>();
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getType() {
		return JDBC_TYPE;
	}

	@Override
	public Set<String> outputFields() {
		Set<String> outputFields = new HashSet<>();
		// Uses the row-column side of each mapping, which is the name the finder writes into each
		// candidate DataMap; duplicate names collapse into one entry.
		_rowMappings.forEach(rm -> outputFields.add(rm._rowColumn));
		return Collections.unmodifiableSet(outputFields);
	}

	@Override
	public String getQuery() {
		return _query;
	}
	
	@Override
	public void setAnyParameterList(boolean anyParameterList) {
		this.isAnyParameterList = anyParameterList; 
	}
	
	@Override
	public boolean isAnyParameterList() {
		return isAnyParameterList; 
	}
	
	@Override
	public int getRowMappingCount() {
		return _rowMappings.size();
	}

	@Override
	public String getMappedRowColumn(int mappingIndex) {
		return _rowMappings.get(mappingIndex).getRowColumn();
	}

	@Override
	public String getMappedQueryField(int mappingIndex) {
		return _rowMappings.get(mappingIndex).getQueryField();
	}

	@Override
	public DataSource getDataSource() {
		return ds;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setQuery(String query) {
		_query = query;
	}

	/**
	 * The argument order is row column, then query field. The finder maps the result column named
	 * by queryField onto rowColumn.
	 */
	public void addRowMapping(String rowColumn, String queryField) {
		_rowMappings.add(new RowMapping(rowColumn, queryField));
	}

	@Override
	public void setDataSource(DataSource ds) {
		this.ds = ds;
	}
	
	public void addField(String fieldName, String fieldType, boolean isList) {
		// A second call with the same field name replaces the earlier type.
		fieldTypeMap.put(fieldName, new FieldType(fieldType, isList));
		
	}

	private static class RowMapping {
		private String _rowColumn;
		private String _queryField;

		RowMapping(String rowColumn, String queryField) {
			_rowColumn = rowColumn;
			_queryField = queryField;
		}

		String getRowColumn() {
			return _rowColumn;
		}

		String getQueryField() {
			return _queryField;
		}
	}

}
