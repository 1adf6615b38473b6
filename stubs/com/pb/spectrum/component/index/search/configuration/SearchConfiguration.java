// Stand-in for the index-search component's search configuration, read from XML with JAXB.
package com.pb.spectrum.component.index.search.configuration;

import com.pb.spectrum.component.index.search.OutputField;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "searchConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchConfiguration {
    @XmlAttribute
    private boolean returnMatchCount;
    @XmlElement(name = "criterion")
    private List<Criterion> criteria = new ArrayList<>();
    @XmlElement(name = "outputField")
    private List<OutputField> outputFields = new ArrayList<>();

    public boolean isReturnMatchCount() {
        return returnMatchCount;
    }

    public List<Criterion> getCriteria() {
        return criteria;
    }

    public List<OutputField> getOutputFields() {
        return outputFields;
    }

    /** A suspect field and the index field that must equal it. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Criterion {
        @XmlAttribute
        private String suspectField;
        @XmlAttribute
        private String indexField;

        public String getSuspectField() {
            return suspectField;
        }

        public String getIndexField() {
            return indexField;
        }
    }
}
