/*
 * A value key for hash-based lookups. Both fields feed hashCode and equals, so two keys built from
 * the same pair find the same entry. Either part may be null.
 */
package com.vmware.vco.ui.actions;

import java.util.Objects;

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
      // Objects.hash accepts null parts, matching the Objects.equals calls in equals, so keys with
      // a null type still hash consistently.
      return Objects.hash(workflowId, contextObjectType);
   }

   @Override
   public boolean equals(Object obj) {
      // Comparing getClass rather than using instanceof means a subclass instance never equals an
      // ActionKey.
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      ActionKey other = (ActionKey) obj;
      return Objects.equals(workflowId, other.workflowId)
            && Objects.equals(contextObjectType, other.contextObjectType);
   }
}
