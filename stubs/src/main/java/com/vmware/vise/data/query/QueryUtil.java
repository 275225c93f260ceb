// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.query;

import com.vmware.vise.data.Constraint;

public class QueryUtil {

   /**
    * The stand-in has no reference adapters to ask, so targetType stays null; the caller sets it
    * when it is needed.
    */
   public static ObjectIdentityConstraint createObjectIdentityConstraint(Object ref) {
      ObjectIdentityConstraint constraint = new ObjectIdentityConstraint();
      constraint.target = ref;
      return constraint;
   }

   /**
    * Selects the objects of targetType that stand in the given relation to ref.
    */
   public static RelationalConstraint createConstraintForRelationship(Object ref, String relation,
         String targetType) {
      RelationalConstraint constraint = new RelationalConstraint();
      constraint.relation = relation;
      constraint.constraintOnRelatedObject = createObjectIdentityConstraint(ref);
      constraint.targetType = targetType;
      return constraint;
   }
}
