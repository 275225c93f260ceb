package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A presentation group; its fields are held inside the Fields wrapper, which is null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "group", propOrder = {
    "fields"
})
public class Group
    extends PresentationElement
{

    protected Group.Fields fields;

    /**
     * Gets the value of the fields property.
     * 
     * @return
     *     possible object is
     *     {@link Group.Fields }
     *     
     */
    public Group.Fields getFields() {
        return fields;
    }

    /**
     * Sets the value of the fields property.
     * 
     * @param value
     *     allowed object is
     *     {@link Group.Fields }
     *     
     */
    public void setFields(Group.Fields value) {
        this.fields = value;
    }


    // Anonymous wrapper; the field elements it holds are bound as PrimaryField.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "field"
    })
    public static class Fields {

        protected List<PrimaryField> field;

        /**
         * Gets the value of the field property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the field property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getField().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link PrimaryField }
         * 
         * 
         */
        public List<PrimaryField> getField() {
            // Created lazily, so this getter never returns null.
            if (field == null) {
                field = new ArrayList<PrimaryField>();
            }
            return this.field;
        }

    }

}
