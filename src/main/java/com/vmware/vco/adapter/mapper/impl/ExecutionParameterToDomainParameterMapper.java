/*
 * Converts a UI execution parameter into a web-service Parameter. It copies the name, type and
 * updated flag, then stores the assignment in the one typed slot that matches the type string. The
 * map method picks that slot. The three private helpers build the nested SDK values: an object
 * reference, an XML date and a MIME attachment. They are shared by the single-value branches and
 * by the per-element loop for Array/ types, so a change to a helper affects both paths.
 */
package com.vmware.vco.adapter.mapper.impl;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.adapter.model.blazeds.common.spec.FileSpec;
import com.vmware.vco.sdk.rest.Array;
import com.vmware.vco.sdk.rest.MimeAttachment;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.executions.dao.VcoObject;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Maps ExecutionParameter object to WebService Parameter object.
 * 
 * 
 */
public class ExecutionParameterToDomainParameterMapper extends
        BaseMapper<ExecutionParameter, Parameter> {

    @Override
    public Parameter map(final ExecutionParameter source) {
        Parameter result = new Parameter();
        result.setName(source.name);
        String type = source.type;
        result.setType(type);
        result.setUpdated(source.updated);

        Object value = source.assignment;

        // A null assignment yields a Parameter with only name, type and updated set, and every
        // value slot stays empty.
        if (value == null) {
            return result;
        }

        // These four type names match case-insensitively. The Date, boolean, number and
        // MimeAttachment checks below are case-sensitive, so a type of "date" misses the Date
        // branch and falls to the SdkObject branch at the end.
        if ("string".equalsIgnoreCase(type) || "SecureString".equalsIgnoreCase(type)
                || "path".equalsIgnoreCase(type) || "text".equalsIgnoreCase(type)) {
            // string setter is used also in case of 'text' and 'path' parameter
            // types
            result.setString((String) value);
            if ("SecureString".equalsIgnoreCase(type)) {
                // Set encryptValue flag to false if secure string.
                result.setEncryptValue(false);
            }
        } else if (type != null && type.startsWith("Array/")) {
            Array arrayObject = new Array();
            
             // For any type starting with Array/, the assignment must be a List. Each element is
             // converted by its own runtime class, not by the declared element type, and is added
             // in list order.
             List<?> paramValues = (List<?>) value;
         
             for (Object item : paramValues) {
                 if (item instanceof VcoObject) {
                     arrayObject.getSdkObjectOrStringOrSecureString().add(createSdkObject(item));
                 } else if (item instanceof Date) {
                     arrayObject.getSdkObjectOrStringOrSecureString().add(createDate(item));
                 } else if (item instanceof FileSpec) {
                     FileSpec file = (FileSpec) item;
                     arrayObject.getSdkObjectOrStringOrSecureString().add(createMimeAttachment(file));
                 } else if (item instanceof Integer){
                     // Integer elements become Double, the same as in the single-value number
                     // branch, so an element 3 is sent as 3.0.
                     arrayObject.getSdkObjectOrStringOrSecureString().add(new Double(item.toString()));
                 } else {
                     // Any other element, such as a String or a Boolean, is added unchanged.
                     arrayObject.getSdkObjectOrStringOrSecureString().add(item);
                 }
             }
             result.setArray(arrayObject);
        } else if ("Date".equals(type)) {
            result.setDate(createDate(value));
        } else if ("boolean".equals(type)) {
            result.setBoolean((Boolean) value);
        } else if ("number".equals(type)) {
            // numbers are always sent as double; integer values are converted
            if (value instanceof Double) {
                // Only Double and Integer assignments are handled. Any other numeric class, such
                // as Long, matches neither check and leaves the number unset.
                result.setNumber((Double) value);
            } else if (value instanceof Integer) {
                result.setNumber(new Double(value.toString()));
            }
        } else if ("MimeAttachment".equals(type) && value instanceof FileSpec) {
            // Reached only when the value is a FileSpec. A MimeAttachment type with any other
            // value drops to the final branch, which casts the value to VcoObject.
            FileSpec file = (FileSpec) value;
            result.setMimeAttachment(createMimeAttachment(file));
        } else {
            // everything else is SdkObject. If adding some other type,
            // consider adding it above.
            result.setSdkObject(createSdkObject(value));
        }

        return result;
    }

    /**
     * Copies type, id and href from a VcoObject into a new reference. The cast throws
     * ClassCastException for any other object.
     */
    private SdkObject createSdkObject(final Object source) {
        SdkObject sdkObject = new SdkObject();
        VcoObject obj = (VcoObject) source;
        sdkObject.setType(obj.type);
        sdkObject.setId(obj.id);
        sdkObject.setHref(obj.href);
        return sdkObject;
    }

    /**
     * Turns a java.util.Date into an XMLGregorianCalendar through a GregorianCalendar, which
     * carries the default time zone. The source must be a Date, or the cast throws.
     */
    private XMLGregorianCalendar createDate(final Object source) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime((Date) source);
        XMLGregorianCalendar xmlValue = null;
        try {
            // A new DatatypeFactory instance is obtained on every call.
            xmlValue = DatatypeFactory.newInstance().newXMLGregorianCalendar(
                    gregorianCalendar);
        } catch (DatatypeConfigurationException e) {
            // the date stays null if no factory is available
        }
        return xmlValue;
    }

    /**
     * Copies name, MIME type and content from the file spec into a new attachment. The spec's
     * getType supplies the MIME type.
     */
    private MimeAttachment createMimeAttachment(final FileSpec file) {
        MimeAttachment attachment = new MimeAttachment();
        attachment.setName(file.getName());
        attachment.setMimeType(file.getType());
        attachment.setContent(file.getContent());
        return attachment;
    }
}
