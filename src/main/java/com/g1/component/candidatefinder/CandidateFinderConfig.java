package com.g1.component.candidatefinder;

import java.util.Set;

public interface CandidateFinderConfig {
    /**
     * Return the name associated with this configuration; this name must be unique
     * throughout the system.
     */
    String getName();

    /**
     * The type of this {@link CandidateFinderConfig}.
     */
    String getType();

    /**
     * A set of fields which this configuration will return; this set is used to
     * validate that accompanying mappings expect data that will actually be returned.
     * Note that the returned set should never return name values of <code>"CandidateCount"</code>
     * or <code>"TotalMatchCount"</code> as they are used internally and will be always be returned by candidate finder
     * producers.
     */
    Set<String> outputFields();
}
