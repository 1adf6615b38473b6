/*
 * Configuration for JdbcCandidateFinder: a DataSource, a query, index-matched pairs of result
 * column and output field, per-field types, and a flag that turns on list expansion.
 */
package com.g1.component.candidatefinder.jdbc;

import com.g1.component.candidatefinder.CandidateFinderConfig;

import java.util.Map;

import javax.sql.DataSource;

public interface JdbcCandidateFinderConfig extends CandidateFinderConfig {

    void setDataSource(DataSource dataSource);

    DataSource getDataSource();

    String getQuery();

    int getRowMappingCount();

    String getMappedRowColumn(int index);

    String getMappedQueryField(int index);

    Map<String, FieldType> getFieldTypeMap();

	void setAnyParameterList(boolean anyParameterList);

	boolean isAnyParameterList();
	
}
