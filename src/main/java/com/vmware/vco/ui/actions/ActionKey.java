package com.vmware.vco.ui.actions;

/**
 * Key of the action store: one action per workflow id and context object type.
 */
public class ActionKey {
   private final String workflowId;
   private final String contextObjectType;

   public ActionKey(String workflowId, String contextObjectType) {
      this.workflowId = workflowId;
      this.contextObjectType = contextObjectType;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((workflowId == null) ? 0 : workflowId.hashCode());
      result = prime * result + ((contextObjectType == null) ? 0 : contextObjectType.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      ActionKey other = (ActionKey) obj;
      return (workflowId == null ? other.workflowId == null : workflowId.equals(other.workflowId))
            && (contextObjectType == null ? other.contextObjectType == null
                  : contextObjectType.equals(other.contextObjectType));
   }
}
