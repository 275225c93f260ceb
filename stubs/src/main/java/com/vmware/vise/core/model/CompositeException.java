// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups several exceptions; it may be empty.
 */
@SuppressWarnings("serial")
public class CompositeException extends Exception {

   private final List<Exception> exceptions;

   public CompositeException(List<Exception> exceptions) {
      super(buildMessage(exceptions));
      this.exceptions = exceptions != null ? new ArrayList<Exception>(exceptions) : new ArrayList<Exception>();
   }

   public List<Exception> getExceptions() {
      return exceptions;
   }

   private static String buildMessage(List<Exception> exceptions) {
      if (exceptions == null || exceptions.isEmpty()) {
         return "No errors";
      }
      StringBuilder message = new StringBuilder();
      for (Exception e : exceptions) {
         if (message.length() > 0) {
            message.append("; ");
         }
         message.append(e);
      }
      return message.toString();
   }
}
