/*
 * Converts a REST workflow Parameter into an ExecutionParameter for the UI. The parent mapper
 * fills the common fields first. The declared type then chooses which typed getter on the source
 * supplies the assignment. Dates become java.util.Date, and SDK objects become VcoObject through
 * the factory's SdkObject mapper.
 */
package com.vmware.vco.mapper;

import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mapper.impl.ParameterDomainToUiMapper;
import com.vmware.vco.sdk.rest.Array;
import com.vmware.vco.sdk.rest.MimeAttachment;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.ui.common.BaseParameter;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.executions.dao.VcoObject;
import com.vmware.vise.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public class ExecutionParameterDomainToUiMapper extends ParameterDomainToUiMapper {

    /**
     * Matching on string, path, text, array and date ignores case; boolean, number and mime must
     * match exactly.
     */
    static final String STRING_TYPE = "string";
    static final String TEXT_TYPE = "text";
    static final String PATH_TYPE = "path";
    static final String DATE_TYPE = "date";
    static final String ARRAY_TYPE = "array";
    static final String BOOLEAN_TYPE = "boolean";
    static final String NUMBER_TYPE = "number";
    static final String MIME_TYPE = "mime";

    @Override
    public ExecutionParameter map(Parameter source) {
        // The base fields must be mapped first, since the ExecutionParameter is built from that
        // result.
        BaseParameter base = super.map(source);
        ExecutionParameter result = new ExecutionParameter(base);

        resolveValue(source, result);

        return result;
    }

    /**
     * The assignment is set only when the matching value is non-null; otherwise it keeps what the
     * ExecutionParameter constructor gave it.
     */
    private void resolveValue(final Parameter source, final ExecutionParameter destination) {

        String sourceType = source.getType();
        if (STRING_TYPE.equalsIgnoreCase(sourceType) || PATH_TYPE.equalsIgnoreCase(sourceType) || TEXT_TYPE.equalsIgnoreCase(sourceType)) {
            String stringObject = source.getString();
            if (stringObject != null) {
                destination.assignment = stringObject;
            }
        } else if (!StringUtil.isNullOrEmpty(sourceType) && sourceType.toLowerCase().startsWith(ARRAY_TYPE)) {
            Array arrayObject = source.getArray();
            if (arrayObject != null) {
                List<Object> rawAssignment = arrayObject.getSdkObjectOrStringOrSecureString();
                // Items keep their source order; each one is converted by its own runtime class,
                // not by the declared element type.
                List<Object> assignments = new ArrayList<Object>(rawAssignment.size());
                for (Object item : rawAssignment) {
                    if (item instanceof SdkObject) {
                        // The mapper is fetched again for each SDK object item.
                        Mapper<SdkObject, VcoObject> mapper = getFactory().getMapper(SdkObject.class, VcoObject.class);
                        assignments.add(mapper.map((SdkObject) item));
                    } else if (item instanceof XMLGregorianCalendar) {
                        Date dateObject = ((XMLGregorianCalendar)item).toGregorianCalendar().getTime();
                        assignments.add(dateObject);
                    } else {
                        assignments.add(item);
                    }
                }
                destination.assignment = assignments;
            }
        } else if (DATE_TYPE.equalsIgnoreCase(sourceType)) {
            XMLGregorianCalendar calendar = source.getDate();
            if (calendar != null) {
                Date dateObject = calendar.toGregorianCalendar().getTime();
                if (dateObject != null) {
                    destination.assignment = dateObject;
                }
            }
        } else if (BOOLEAN_TYPE.equals(sourceType)) {
            Boolean booleanObject = source.isBoolean();
            if (booleanObject != null) {
                destination.assignment = booleanObject;
            }
        } else if (NUMBER_TYPE.equals(sourceType)) {
            Double numberObject = source.getNumber();
            if (numberObject != null) {
                destination.assignment = numberObject;
            }
        } else if (MIME_TYPE.equals(sourceType)) {
            MimeAttachment mimeObject = source.getMimeAttachment();
            if (mimeObject != null) {
                // Only the attachment's name is kept, not its content.
                destination.assignment = mimeObject.getName();
            }
        } else {
            // The fallback for any other type, including null, empty or differently cased boolean,
            // number and mime.
            SdkObject sdkObject = source.getSdkObject();
            if (sdkObject != null) {
                Mapper<SdkObject, VcoObject> mapper = getFactory().getMapper(SdkObject.class, VcoObject.class);
                destination.assignment = mapper.map(sdkObject);
            }
        }

    }
}
