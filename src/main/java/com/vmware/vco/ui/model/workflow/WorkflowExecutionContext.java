/*
 * Holds the state of one workflow run together with its presentation model and the URI of that
 * execution, each read and written only through plain getters and setters. The string constants
 * name the state values, but setState stores any string as given and never checks it against them.
 */
package com.vmware.vco.ui.model.workflow;

import com.vmware.vco.ui.presentation.dao.PresentationModel;
import com.vmware.vise.core.model.data;

@data
public class WorkflowExecutionContext {
   public static final String INITIALIZING = "initializing";
   public static final String RUNNING = "running";
   public static final String COMPLETED = "completed";
   /**
    * The stored value is spelled "cancelled", so compare states against this constant rather than
    * against a literal built from its name.
    */
   public static final String CANCELED = "cancelled";
   public static final String SUSPENDED = "suspended";
   public static final String FAILED = "failed";
   public static final String WAITING = "waiting";
   public static final String WAITING_SIGNAL = "waiting-signal";

   private String state;
   private PresentationModel presentation;
   private String executionURI;

   public String getState() {
      return state;
   }

   public void setState(String state) {
      this.state = state;
   }

   public PresentationModel getPresentation() {
      return presentation;
   }

   public void setPresentation(PresentationModel presentation) {
      this.presentation = presentation;
   }

   public String getExecutionURI() {
      return executionURI;
   }

   public void setExecutionURI(String executionURI) {
      this.executionURI = executionURI;
   }
}
