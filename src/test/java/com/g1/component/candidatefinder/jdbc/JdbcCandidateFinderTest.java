/*
 * Tests the JDBC finder against one H2 in-memory table of three persons, made once in createTable.
 * config gives a query over that table with ID mapped to PersonId and FIRST mapped to FirstName,
 * suspect builds a record from name and value pairs, and finder makes a finder whose session is
 * not yet open. Each test then opens a session, runs its suspects and closes the session. The
 * cases cover mapping and trimming, placeholders bound from suspect fields, list parameters, the
 * default provider, the query session used alone, output fields, and failures at open and at find.
 */
package com.g1.component.candidatefinder.jdbc;

import static com.g1.component.candidatefinder.Candidates.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.g1.component.candidatefinder.CandidateFinder;
import com.g1.component.candidatefinder.CandidateFinderException;
import com.g1.component.candidatefinder.CandidateFinderFactory;
import com.g1.component.candidatefinder.DefaultCandidateFinderProviderImpl;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.component.index.search.impl.SearcherFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

public class JdbcCandidateFinderTest {
    private static final DataMapFactory MAP_FACTORY = new DataMapFactory();
    private static JdbcDataSource dataSource;

    @BeforeClass
    public static void createTable() throws Exception {
        dataSource = new JdbcDataSource();
        // The named database with DB_CLOSE_DELAY=-1 outlives this connection, so every later
        // connection the finders open sees the table.
        dataSource.setURL("jdbc:h2:mem:finder;DB_CLOSE_DELAY=-1");
        try (Connection connection = dataSource.getConnection()) {
            connection.createStatement().execute("CREATE TABLE PERSON (ID INT, FIRST VARCHAR(20), LAST VARCHAR(20), CITY VARCHAR(20));"
                    + "INSERT INTO PERSON VALUES (1, 'Ann', 'Lee', 'Boston'), (2, 'Bob  ', 'Ann', 'Denver'), (3, 'Cy', 'Ray', 'Boston')");
        }
    }

    /**
     * Only ID and FIRST are mapped, so other selected columns, such as CITY in the first test, do
     * not show up in the candidates.
     */
    private static JdbcCandidateFinderConfigImpl config(String query) {
        JdbcCandidateFinderConfigImpl config = new JdbcCandidateFinderConfigImpl();
        config.setName("people");
        config.setDataSource(dataSource);
        config.setQuery(query);
        config.addRowMapping("PersonId", "ID");
        config.addRowMapping("FirstName", "FIRST");
        return config;
    }

    /**
     * Takes alternating names and values, as in suspect("Ids", List.of(2), "City", "Denver"); an
     * odd count throws ArrayIndexOutOfBoundsException, and a name that is not a String throws
     * ClassCastException.
     */
    private static DataMap suspect(Object... fieldsAndValues) {
        DataMap suspect = MAP_FACTORY.create();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            suspect.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return suspect;
    }

    private static CandidateFinder finder(JdbcCandidateFinderConfigImpl config) throws CandidateFinderException {
        return new CandidateFinderFactory(new SearcherFactory()).createFinder(config, MAP_FACTORY);
    }

    @Test
    public void findsTrimmedMappedCandidatesForEachSuspectOfASession() throws Exception {
        CandidateFinder finder = finder(config("SELECT ID, FIRST, CITY FROM PERSON WHERE FIRST = ${Name} OR LAST = ${Name} ORDER BY ID"));
        finder.openFinderSession();
        // The INT ID is expected back as the String "1", and 'Bob' with its trailing blanks is
        // expected back as "Bob".
        assertEquals(List.of(Map.of("PersonId", "1", "FirstName", "Ann"), Map.of("PersonId", "2", "FirstName", "Bob")),
                read(finder.findCandidates(suspect("Name", "Ann"))));
        // Ray matches only row 3, by LAST.
        assertEquals(List.of(Map.of("PersonId", "3", "FirstName", "Cy")), read(finder.findCandidates(suspect("Name", "Ray"))));
        // a missing field binds an empty string
        assertEquals(List.of(), read(finder.findCandidates(suspect())));
        finder.closeFinderSession();
    }

    @Test
    public void expandsListParametersBesidePlainOnes() throws Exception {
        JdbcCandidateFinderConfigImpl config = config("SELECT ID, FIRST FROM PERSON WHERE ID IN (${Ids}) AND CITY = ${City} ORDER BY ID");
        // Marks Ids as a list parameter of SQL type INT, so a List value fills the whole IN list
        // while City stays a single bound value.
        config.setAnyParameterList(true);
        config.addField("Ids", "INT", true);
        JdbcCandidateFinder finder = (JdbcCandidateFinder) finder(config);
        // The test supplies its own session so it can read the package-visible _preparedStatement
        // afterwards.
        JdbcQuerySessionImpl session = new JdbcQuerySessionImpl();
        finder.setQuerySession(session);
        finder.openFinderSession();
        // IDs 1, 2 and 3 with Boston leave 1 and 3, since row 2 is in Denver.
        assertEquals(List.of(Map.of("PersonId", "1", "FirstName", "Ann"), Map.of("PersonId", "3", "FirstName", "Cy")),
                read(finder.findCandidates(suspect("Ids", List.of(1, 2, 3), "City", "Boston"))));
        PreparedStatement earlier = session._preparedStatement;
        assertEquals(List.of(Map.of("PersonId", "2", "FirstName", "Bob")),
                read(finder.findCandidates(suspect("Ids", List.of(2), "City", "Denver"))));
        // The statement used for the earlier suspect is expected to be closed once the next
        // suspect is queried.
        assertTrue(earlier.isClosed());
        // An empty list gives no candidates rather than an error.
        assertEquals(List.of(), read(finder.findCandidates(suspect("Ids", List.of(), "City", "Boston"))));
        finder.closeFinderSession();
    }

    @Test
    public void defaultProviderGivesAJdbcFinder() throws Exception {
        CandidateFinder finder = new DefaultCandidateFinderProviderImpl().createFinder();
        // The provider's finder starts with no configuration; configure supplies it before the
        // session opens.
        finder.configure(config("SELECT ID, FIRST FROM PERSON WHERE CITY = ${City}"), MAP_FACTORY);
        finder.openFinderSession();
        assertEquals(List.of(Map.of("PersonId", "2", "FirstName", "Bob")), read(finder.findCandidates(suspect("City", "Denver"))));
        finder.closeFinderSession();
    }

    @Test
    public void querySessionRunsAQueryWithTheGivenValues() throws Exception {
        JdbcQuerySession session = new JdbcQuerySessionImpl();
        session.setConnection(dataSource.getConnection());
        // Placeholders are looked up by name in the values map; the String "3" is compared with
        // the INT column.
        session.initializeQueryWithValues("SELECT LAST FROM PERSON WHERE ID = ${Id}", Map.of("Id", "3"));
        session.executeQuery();
        assertTrue(session.nextQueryResult());
        // Result columns are counted from 0.
        assertEquals("Ray", session.getResultValue(0));
        // values are bound, and a missing one binds an empty string
        session.initializeQueryWithValues("SELECT LAST FROM PERSON WHERE LAST = ${Last} OR FIRST = ${First}", Map.of("Last", "O'Hara"));
        session.executeQuery();
        assertFalse(session.nextQueryResult());
        session.closeConnection();
    }

    @Test
    public void outputFieldsAreTheRowColumns() {
        // Output fields come from the row mappings, not from the query: the query selects only ID,
        // yet both mapped names are expected.
        assertEquals(Set.of("PersonId", "FirstName"), config("SELECT ID FROM PERSON").outputFields());
    }

    @Test
    public void openFailsOnABadConnectionOrQuery() throws Exception {
        JdbcCandidateFinderConfigImpl badConnection = config("SELECT ID FROM PERSON");
        JdbcDataSource badSource = new JdbcDataSource();
        // This is not an H2 URL, so the H2 data source cannot connect with it.
        badSource.setURL("jdbc:none:");
        badConnection.setDataSource(badSource);
        assertThrows(CandidateFinderException.class, () -> finder(badConnection).openFinderSession());
        // Table MISSING does not exist, and the test expects that error by the time the session
        // opens.
        assertThrows(CandidateFinderException.class, () -> finder(config("SELECT ID FROM MISSING")).openFinderSession());
    }

    @Test
    public void findFailsWhenTheQueryFailsToRun() throws Exception {
        CandidateFinder finder = finder(config("SELECT ID FROM PERSON WHERE ID = ${Id}"));
        finder.openFinderSession();
        // The session opens with this query, but "not a number" cannot become an INT for ID, so
        // the failure is expected from findCandidates.
        assertThrows(CandidateFinderException.class, () -> finder.findCandidates(suspect("Id", "not a number")));
        finder.closeFinderSession();
    }
}
