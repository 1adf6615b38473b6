// Stand-in for the index-search component's output field: an index field and the stage field it comes out under.
package com.pb.spectrum.component.index.search;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class OutputField {
    @XmlAttribute
    private String indexField;
    @XmlElement
    private StageField stageField;

    public String getIndexField() {
        return indexField;
    }

    public StageField getStageField() {
        return stageField;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class StageField {
        @XmlAttribute
        private String name;

        public String getName() {
            return name;
        }
    }
}
