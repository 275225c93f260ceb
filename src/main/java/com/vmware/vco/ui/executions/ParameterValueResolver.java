/*
 * Copies the value of a REST Parameter into the assignment of an ExecutionParameter. It picks
 * which getter to read by comparing the parameter's type string with fixed names. A resolver
 * serves one source and destination pair: the caller builds it and then calls resolve. The
 * destination is changed in place and nothing is returned.
 */
package com.vmware.vco.ui.executions;

import com.vmware.vco.sdk.rest.Array;
import com.vmware.vco.sdk.rest.MimeAttachment;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;

import java.util.Date;

/*
 * Class fills assignment data object in destination object with data from Parameter source.
 * Actual destination value depends on its type.
 */
public class ParameterValueResolver {
   static final String STRING_TYPE = "string";
   static final String TEXT_TYPE = "text";
   static final String DATE_TYPE = "date";
   static final String ARRAY_TYPE = "array";
   static final String BOOLEAN_TYPE = "boolean";
   static final String NUMBER_TYPE = "number";
   static final String MIME_TYPE = "mime";

   private Parameter source;
   private ExecutionParameter destination;

   /**
    * Both references are kept as given. resolve calls source.getType first, so a null source fails
    * there with a NullPointerException.
    */
   public ParameterValueResolver(Parameter sourceValue, ExecutionParameter destinationValue) {
      source = sourceValue;
      destination = destinationValue;
   }

   /**
    * Each branch writes the assignment only when the value it reads is non-null, so a missing
    * value leaves any earlier assignment as it was. For example, type text with a non-null string
    * stores that string unchanged.
    */
   public void resolve() {
      String sourceType = source.getType();
      if (STRING_TYPE.equals(sourceType) || TEXT_TYPE.equals(sourceType)) {
         String stringObject = source.getString();
         if (stringObject != null) {
            destination.assignment = stringObject;
         }
      } else if (ARRAY_TYPE.equals(sourceType)) {
         Array arrayObject = source.getArray();
         if (arrayObject != null) {
            destination.assignment = arrayObject;
         }
      } else if (DATE_TYPE.equals(sourceType)) {
         // The date value is turned through toGregorianCalendar into a java.util.Date before it is
         // stored.
         if (source.getDate() != null) {
            Date dateObject = source.getDate().toGregorianCalendar().getTime();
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
         // Only the attachment's name is stored as the assignment, not its content.
         MimeAttachment mimeObject = source.getMimeAttachment();
         if (mimeObject != null) {
            destination.assignment = mimeObject.getName();
         }
      } else { // sdkObject last as fall through
         // Also reached when the type is null or matches none of the names above; the object's
         // href string becomes the assignment.
         SdkObject sdkObject = source.getSdkObject();
         if (sdkObject != null) {
            destination.assignment = sdkObject.getHref();
         }
      }
   }
}
