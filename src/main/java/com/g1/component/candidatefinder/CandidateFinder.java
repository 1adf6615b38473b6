package com.g1.component.candidatefinder;

import com.g1.dcg.stage.DataMapFactory;

import java.util.Map;

public interface CandidateFinder {

    /**
     * Configure the candidate finder with the given configuration.  An Index search provider may need to
     * use the DataMapFactory that is used to produce the suspect records ({Map}).
     * @param config
     */
    void configure(CandidateFinderConfig config, DataMapFactory mapFactory) throws CandidateFinderException;

    /**
     * Open a session enabling the fetching of candidates.  For JDBC CandidateFinders this will initialize and open
     * the DataSource connection; for Lucene implementations it may open a Lucene search session in which
     * to obtain searchers.
     */
    void openFinderSession() throws CandidateFinderException;

    /**
     * Obtain an iteration of candidates appropriate to the specific suspect record {@suspectRecord}, or throw a
     * {@link CandidateFinderException} if an error occurs.
     */
    CandidateReader findCandidates(Map suspectRecord) throws CandidateFinderException, CandidateFinderInvalidQueryException;

    /**
     * Close the session currently enabling fetches of candidates.
     */
    void closeFinderSession() throws CandidateFinderException;

}
