package com.vmware.vco.adapter.dataservice;

import com.vmware.vise.data.Constraint;

import java.util.List;

/**
 * Asks for the executable workflows of one vCO server, given by its guid, restricted to the given
 * workflow ids. A null or empty id list means every workflow of the server.
 */
public class VcoWorkflowsConstraint extends Constraint {
   /**
    * The accessors keep the spelling "Giud" that their callers use.
    */
   private String vcoGiud;
   /**
    * Null or empty means every workflow of the server. The setter keeps the list it is given, so
    * later changes by the caller show through.
    */
   private List<String> workflowIds;

   public String getVcoGiud() {
      return vcoGiud;
   }

   public void setVcoGiud(String vcoGiud) {
      this.vcoGiud = vcoGiud;
   }

   public List<String> getWorkflowIds() {
      return workflowIds;
   }

   public void setWorkflowIds(List<String> workflowIds) {
      this.workflowIds = workflowIds;
   }
}
