/*
 * Shows the whole life of a finder twice: the same factory builds one finder from a JDBC
 * configuration over an in-memory H2 table and one from an index search configuration over
 * in-memory documents. printCandidates then drives each finder through one open session, running
 * one suspect per value and printing every candidate of it, and closes the session at the end.
 * Each suspect carries only the single field that its finder's query or criterion reads.
 */
package com.g1.component.candidatefinder;

import com.g1.component.candidatefinder.index.IndexSearchConfiguration;
import com.g1.component.candidatefinder.jdbc.JdbcCandidateFinderConfigImpl;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.component.index.configuration.IndexMetadata;
import com.pb.spectrum.component.index.search.impl.SearcherFactory;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;

/**
 * The library's example: a caller finds candidates for two suspects, first in a database table
 * through JDBC, then in an index through the index search.
 */
public class CandidateFinderExample {

    public static void main(String[] args) throws Exception {
        DataMapFactory mapFactory = new DataMapFactory();
        CandidateFinderFactory factory = new CandidateFinderFactory(new SearcherFactory());

        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so the table made in the try block below is still there when the finder opens its own
        // connection.
        dataSource.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
        try (Connection connection = dataSource.getConnection()) {
            connection.createStatement().execute("CREATE TABLE PERSON (ID INT, NAME VARCHAR(40), CITY VARCHAR(40));"
                    + "INSERT INTO PERSON VALUES (1, 'Ann Lee', 'Boston'), (2, 'Bob Ray', 'Denver'), (3, 'Ann Kay', 'Boston')");
        }
        JdbcCandidateFinderConfigImpl jdbcConfig = new JdbcCandidateFinderConfigImpl();
        jdbcConfig.setName("people");
        jdbcConfig.setDataSource(dataSource);
        // ${City} is filled from the suspect's City field, and ORDER BY ID fixes the order, so
        // Boston gives IDs 1 then 3 and Denver gives 2.
        jdbcConfig.setQuery("SELECT ID, NAME FROM PERSON WHERE CITY = ${City} ORDER BY ID");
        // Candidates carry the mapped names PersonId and PersonName, not the column names.
        jdbcConfig.addRowMapping("PersonId", "ID");
        jdbcConfig.addRowMapping("PersonName", "NAME");
        printCandidates(factory.createFinder(jdbcConfig, mapFactory), mapFactory, "City", "Boston", "Denver");

        IndexSearchConfiguration indexConfig = new IndexSearchConfiguration();
        indexConfig.setName("companies");
        indexConfig.setSearchConfiguration("<searchConfiguration returnMatchCount=\"true\">"
                + "<criterion suspectField=\"Country\" indexField=\"country\"/>"
                + "<outputField indexField=\"name\"><stageField name=\"CompanyName\"/></outputField>"
                + "</searchConfiguration>");
        // US matches Acme and Globex and CA matches Initech, each coming out under CompanyName.
        indexConfig.setIndexMetadata(new IndexMetadata(List.of(Map.of("name", "Acme", "country", "US"),
                Map.of("name", "Globex", "country", "US"), Map.of("name", "Initech", "country", "CA"))));
        printCandidates(factory.createFinder(indexConfig, mapFactory), mapFactory, "Country", "US", "CA");
    }

    private static void printCandidates(CandidateFinder finder, DataMapFactory mapFactory, String field, String... values)
            throws Exception {
        finder.openFinderSession();
        for (String value : values) {
            // Each value gets a fresh suspect, since the index finder writes its counts into the
            // suspect it is given.
            DataMap suspect = mapFactory.create();
            suspect.put(field, value);
            CandidateReader reader = finder.findCandidates(suspect);
            // The suspect is printed after findCandidates, so for the index finder this line
            // already shows CandidateCount and, with returnMatchCount on, TotalMatchCount.
            System.out.println("Suspect " + suspect);
            while (reader.hasMoreCandidates()) {
                System.out.println("  candidate " + reader.nextCandidate());
            }
        }
        finder.closeFinderSession();
    }
}
