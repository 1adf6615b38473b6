/*
 * Holds what an IndexSearchFinder needs: a SearchConfiguration and the IndexMetadata. The
 * SearchConfiguration is either passed in or unmarshalled with JAXB from an XML string. The finder
 * reads both values when it opens its session, so both must be set before then. Output field names
 * come from each output field's stage field, and the reported type is always the fixed search
 * index constant.
 */
package com.g1.component.candidatefinder.index;

import com.g1.cdq.util.XMLUtil;
import com.g1.component.candidatefinder.CandidateFinderConfig;
import com.pb.spectrum.component.index.configuration.IndexMetadata;
import com.pb.spectrum.component.index.search.OutputField;
import com.pb.spectrum.component.index.search.configuration.SearchConfiguration;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class IndexSearchConfiguration implements CandidateFinderConfig {
    public static final String SEARCH_INDEX_TYPE = "searchindex";

    private SearchConfiguration searchConfiguration;
    private String name;
    private String type;
    private IndexMetadata indexMetadata;

    public IndexSearchConfiguration() {
    }

    public IndexSearchConfiguration(SearchConfiguration searchConfiguration) {
        this.searchConfiguration = searchConfiguration;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getType() {
        return SEARCH_INDEX_TYPE;
    }

    @Override
    public Set<String> outputFields() {
        Set<String> set = new HashSet<>();
        // Collects stage field names, and duplicates collapse into one set entry. A null search
        // configuration throws NullPointerException here, and callers get an unmodifiable set.
        searchConfiguration.getOutputFields().forEach(of -> set.add(of.getStageField().getName()));
        return Collections.unmodifiableSet(set);
    }

    public void setType(String type) {
        this.type = type;
    }

    public SearchConfiguration getSearchConfiguration() {
        return searchConfiguration;
    }

    public void setSearchConfiguration(String searchConfigurationXml) throws IndexSearchConfigurationException {
        try {
            Element searchConfigurationElement;
            try {
                // Malformed XML fails here and is wrapped. Callers therefore see
                // IndexSearchConfigurationException for both parse errors and binding errors.
                searchConfigurationElement = XMLUtil.createDocument(searchConfigurationXml).getDocumentElement();
            } catch (ParserConfigurationException | SAXException | IOException e) {
                throw new IndexSearchConfigurationException(e);
            }

            // A new JAXB context is built on every call. If the unmarshalled root is not a
            // SearchConfiguration, the cast below throws ClassCastException, which is not wrapped.
            JAXBContext jaxbContext = JAXBContext.newInstance(SearchConfiguration.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

            searchConfiguration = (SearchConfiguration) jaxbUnmarshaller.unmarshal(searchConfigurationElement);
        } catch (JAXBException e) {
            throw new IndexSearchConfigurationException(e);
        }
    }

    public IndexMetadata getIndexMetadata() {
        return indexMetadata;
    }

    public void setIndexMetadata(IndexMetadata indexMetadata) {
        this.indexMetadata = indexMetadata;
    }
}
