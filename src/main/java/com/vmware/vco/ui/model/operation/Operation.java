/*
 * Extends the catalog item with two fully qualified name strings and a string-to-string annotation
 * map, with nothing beyond plain accessors.
 */
package com.vmware.vco.ui.model.operation;

import java.util.Map;

public class Operation extends CatalogItem {
   private String workflowFqn;
   private String presentationFqn;
   private Map<String, String> annotations;

   public String getWorkflowFqn() {
      return workflowFqn;
   }

   public void setWorkflowFqn(String workflowFqn) {
      this.workflowFqn = workflowFqn;
   }

   public String getPresentationFqn() {
      return presentationFqn;
   }

   public void setPresentationFqn(String presentationFqn) {
      this.presentationFqn = presentationFqn;
   }

   /**
    * The map is stored and returned as the same reference, so a caller's later changes show
    * through here; null is kept as given.
    */
   public void setAnnotations(Map<String, String> annotations) {
      this.annotations = annotations;
   }

   public Map<String, String> getAnnotations() {
      return this.annotations;
   }
}
