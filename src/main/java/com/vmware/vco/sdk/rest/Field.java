package com.vmware.vco.sdk.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are written in the order constraints, decorators, affected-fields; the type attribute
 * has no order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field", propOrder = {
    "constraints",
    "decorators",
    "affectedFields"
})
@XmlSeeAlso({
    // Lets JAXB bind PrimaryField wherever a Field is expected.
    PrimaryField.class
})
public class Field
    extends PresentationElement
{

    // Wrapper objects, so XML has one container element holding the child elements; each wrapper
    // is null when absent.
    protected Field.Constraints constraints;
    protected Field.Decorators decorators;
    @XmlElement(name = "affected-fields")
    protected Field.AffectedFields affectedFields;
    @XmlAttribute(name = "type")
    protected String type;

    /**
     * Gets the value of the constraints property.
     * 
     * @return
     *     possible object is
     *     {@link Field.Constraints }
     *     
     */
    public Field.Constraints getConstraints() {
        return constraints;
    }

    /**
     * Sets the value of the constraints property.
     * 
     * @param value
     *     allowed object is
     *     {@link Field.Constraints }
     *     
     */
    public void setConstraints(Field.Constraints value) {
        this.constraints = value;
    }

    /**
     * Gets the value of the decorators property.
     * 
     * @return
     *     possible object is
     *     {@link Field.Decorators }
     *     
     */
    public Field.Decorators getDecorators() {
        return decorators;
    }

    /**
     * Sets the value of the decorators property.
     * 
     * @param value
     *     allowed object is
     *     {@link Field.Decorators }
     *     
     */
    public void setDecorators(Field.Decorators value) {
        this.decorators = value;
    }

    /**
     * Gets the value of the affectedFields property.
     * 
     * @return
     *     possible object is
     *     {@link Field.AffectedFields }
     *     
     */
    public Field.AffectedFields getAffectedFields() {
        return affectedFields;
    }

    /**
     * Sets the value of the affectedFields property.
     * 
     * @param value
     *     allowed object is
     *     {@link Field.AffectedFields }
     *     
     */
    public void setAffectedFields(Field.AffectedFields value) {
        this.affectedFields = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }


    // An anonymous type, because the empty name gives it no global schema type; it exists only as
    // the wrapper inside Field.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "mandatoryOrRestrictDuplicatesOrRegexp"
    })
    public static class Constraints {

        // The element name picks the constraint class, for example "number-range" gives
        // RangeConstraint. The list keeps document order, and a name may appear more than once.
        @XmlElements({
            @XmlElement(name = "mandatory", type = Mandatory.class),
            @XmlElement(name = "restrict-duplicates", type = RestrictDuplicatesConstraint.class),
            @XmlElement(name = "regexp", type = RegExp.class),
            @XmlElement(name = "number-range", type = RangeConstraint.class),
            @XmlElement(name = "number-format", type = NumberFormat.class),
            @XmlElement(name = "custom-validator", type = OgnlConstraint.class)
        })
        protected List<Object> mandatoryOrRestrictDuplicatesOrRegexp;

        /**
         * Gets the value of the mandatoryOrRestrictDuplicatesOrRegexp property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the mandatoryOrRestrictDuplicatesOrRegexp property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getMandatoryOrRestrictDuplicatesOrRegexp().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Mandatory }
         * {@link RestrictDuplicatesConstraint }
         * {@link RegExp }
         * {@link RangeConstraint }
         * {@link NumberFormat }
         * {@link OgnlConstraint }
         * 
         * 
         */
        public List<Object> getMandatoryOrRestrictDuplicatesOrRegexp() {
            // Created lazily, so this getter never returns null.
            if (mandatoryOrRestrictDuplicatesOrRegexp == null) {
                mandatoryOrRestrictDuplicatesOrRegexp = new ArrayList<Object>();
            }
            return this.mandatoryOrRestrictDuplicatesOrRegexp;
        }

    }


    // Only these four decorator kinds are accepted inside a field; other BaseDecorator subclasses
    // have no element name here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "chooserOrRefreshOnChangeOrDropDown"
    })
    public static class Decorators {

        // Maps the element names to their decorator classes; entries keep document order.
        @XmlElements({
            @XmlElement(name = "chooser", type = ChooserDecorator.class),
            @XmlElement(name = "refresh-on-change", type = RefreshOnChangeDecorator.class),
            @XmlElement(name = "drop-down", type = DropDownDecorator.class),
            @XmlElement(name = "multiline", type = MultilineDecorator.class)
        })
        protected List<BaseDecorator> chooserOrRefreshOnChangeOrDropDown;

        /**
         * Gets the value of the chooserOrRefreshOnChangeOrDropDown property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the chooserOrRefreshOnChangeOrDropDown property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getChooserOrRefreshOnChangeOrDropDown().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ChooserDecorator }
         * {@link RefreshOnChangeDecorator }
         * {@link DropDownDecorator }
         * {@link MultilineDecorator }
         * 
         * 
         */
        public List<BaseDecorator> getChooserOrRefreshOnChangeOrDropDown() {
            // Created lazily, so this getter never returns null.
            if (chooserOrRefreshOnChangeOrDropDown == null) {
                chooserOrRefreshOnChangeOrDropDown = new ArrayList<BaseDecorator>();
            }
            return this.chooserOrRefreshOnChangeOrDropDown;
        }

    }


    // Anonymous wrapper holding the affected-field elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "affectedField"
    })
    public static class AffectedFields {

        @XmlElement(name = "affected-field")
        protected List<AffectedField> affectedField;

        /**
         * Gets the value of the affectedField property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the affectedField property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAffectedField().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AffectedField }
         * 
         * 
         */
        public List<AffectedField> getAffectedField() {
            // Created lazily, so this getter never returns null.
            if (affectedField == null) {
                affectedField = new ArrayList<AffectedField>();
            }
            return this.affectedField;
        }

    }

}
