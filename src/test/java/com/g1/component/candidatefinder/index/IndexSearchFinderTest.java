/*
 * Tests the index finder over three in-memory companies, two in US and one in CA, through the stub
 * searcher. config builds the search configuration with returnMatchCount on or off, openFinder
 * returns a finder whose session is already open, and suspect makes a record that holds only a
 * Country. The tests check the mapped candidates, the counts written back onto each suspect, how a
 * suspect without Country and malformed XML fail, and the output fields.
 */
package com.g1.component.candidatefinder.index;

import static com.g1.component.candidatefinder.Candidates.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.g1.component.candidatefinder.CandidateFinder;
import com.g1.component.candidatefinder.CandidateFinderFactory;
import com.g1.component.candidatefinder.CandidateFinderInvalidQueryException;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.component.index.configuration.IndexMetadata;
import com.pb.spectrum.component.index.search.impl.SearcherFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class IndexSearchFinderTest {
    private static final DataMapFactory MAP_FACTORY = new DataMapFactory();

    private static IndexSearchConfiguration config(boolean returnMatchCount) throws Exception {
        IndexSearchConfiguration config = new IndexSearchConfiguration();
        config.setName("companies");
        // The boolean becomes the attribute text "true" or "false"; the criterion ties the
        // suspect's Country to the index's country, and name comes out as CompanyName.
        config.setSearchConfiguration("<searchConfiguration returnMatchCount=\"" + returnMatchCount + "\">"
                + "<criterion suspectField=\"Country\" indexField=\"country\"/>"
                + "<outputField indexField=\"name\"><stageField name=\"CompanyName\"/></outputField>"
                + "</searchConfiguration>");
        config.setIndexMetadata(new IndexMetadata(List.of(Map.of("name", "Acme", "country", "US"),
                Map.of("name", "Globex", "country", "US"), Map.of("name", "Initech", "country", "CA"))));
        return config;
    }

    private static CandidateFinder openFinder(IndexSearchConfiguration config) throws Exception {
        CandidateFinder finder = new CandidateFinderFactory(new SearcherFactory()).createFinder(config, MAP_FACTORY);
        finder.openFinderSession();
        return finder;
    }

    private static DataMap suspect(String country) {
        DataMap suspect = MAP_FACTORY.create();
        suspect.put("Country", country);
        return suspect;
    }

    @Test
    public void findsCandidatesAndPutsTheCountsOnEachSuspect() throws Exception {
        CandidateFinder finder = openFinder(config(true));
        DataMap us = suspect("US");
        DataMap ca = suspect("CA");
        assertEquals(List.of(Map.of("CompanyName", "Acme"), Map.of("CompanyName", "Globex")), read(finder.findCandidates(us)));
        assertEquals(List.of(Map.of("CompanyName", "Initech")), read(finder.findCandidates(ca)));
        // CandidateCount is expected as the Integer 2 but TotalMatchCount as the String "2", and
        // assertEquals compares with equals, so the value types matter.
        assertEquals(2, us.get("CandidateCount"));
        assertEquals("2", us.get("TotalMatchCount"));
        assertEquals(1, ca.get("CandidateCount"));
        assertEquals("1", ca.get("TotalMatchCount"));
        finder.closeFinderSession();
    }

    @Test
    public void noTotalMatchCountWhenNotAskedFor() throws Exception {
        DataMap us = suspect("US");
        // The counts are on the suspect right after findCandidates, before any candidate is read.
        openFinder(config(false)).findCandidates(us);
        assertEquals(2, us.get("CandidateCount"));
        // With returnMatchCount false the key is absent, not present with a null value.
        assertFalse(us.containsKey("TotalMatchCount"));
    }

    @Test
    public void refusedSuspectIsAnInvalidQuery() throws Exception {
        CandidateFinder finder = openFinder(config(true));
        // An empty suspect lacks Country, so the stub searcher throws SearcherException, and the
        // finder is expected to report it as an invalid query.
        assertThrows(CandidateFinderInvalidQueryException.class, () -> finder.findCandidates(MAP_FACTORY.create()));
    }

    @Test
    public void malformedXmlIsAConfigurationError() {
        // The unclosed tag must fail in the setter itself, before any finder is made.
        assertThrows(IndexSearchConfigurationException.class, () -> new IndexSearchConfiguration().setSearchConfiguration("<searchConfiguration"));
    }

    @Test
    public void outputFieldsOfAConfigurationBuiltWithTheConstructor() throws Exception {
        IndexSearchConfiguration config = new IndexSearchConfiguration(config(true).getSearchConfiguration());
        // Output fields are the stage field names, not the index field name.
        assertEquals(Set.of("CompanyName"), config.outputFields());
    }
}
