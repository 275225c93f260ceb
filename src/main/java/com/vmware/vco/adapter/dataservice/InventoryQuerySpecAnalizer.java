/*
 * Reads a data-service query spec and derives what part of the VCO inventory it asks for: either a
 * single target reference or search criteria built from property filters. The constructor runs the
 * whole analysis at once, and the getters then expose target and criteria. isValid is true when at
 * least one of them was found. analize checks the spec and its target type, then dispatches on the
 * constraint kind to getIdentity, getRelation or getComposition. These may recurse and write the
 * same two fields, and later writes overwrite earlier ones.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.model.InventorySearchCriteria;
import com.vmware.vim.binding.vim.ManagedEntity;
import com.vmware.vim.binding.vmodl.wsdlName;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RelationalConstraint;
import com.vmware.vise.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Analizer to interpret query specs for fetching vco inventory.
 *
 */
public class InventoryQuerySpecAnalizer {

   private static final Logger LOG = LoggerFactory.getLogger(InventoryQuerySpecAnalizer.class);

   /**
    * The wire type name taken from the wsdlName annotation on ManagedEntity, accepted alongside
    * the VCO inventory item type.
    */
   private static final String MANAGED_ENTITY_TYPE = ManagedEntity.class.getAnnotation(wsdlName.class).value();

   private static final String INVENTORY_ITEM_TYPE_NAME = "inventoryItemType";

   private static final String INVENTORY_ITEM_SERVER_NAME = "inventoryItemServer";

   private final QuerySpec spec;

   private VcoRefType target;

   private InventorySearchCriteria criteria;

   public InventoryQuerySpecAnalizer(QuerySpec spec) {
      this.spec = spec;
      analize();
   }

   public Boolean isValid() {
      return target != null || criteria != null;
   }

   public VcoRefType getTarget() {
      return target;
   }

   public InventorySearchCriteria getCriteria() {
      return criteria;
   }

   private void analize() {
      if (spec == null || spec.resourceSpec == null) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incorrect spec provided - null or resourceSpec not set.");
         }
         return;
      }

      Constraint constraint = spec.resourceSpec.constraint;
      if (constraint == null) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Null constraint provided.");
         }
         return;
      }

      if (!"vco:VcoInventoryItem".equals(constraint.targetType) && !MANAGED_ENTITY_TYPE.equals(constraint.targetType)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incompatible type requested: " + constraint.targetType);
         }
         // Only identity constraints are rejected for an unexpected target type, and only when
         // their target is not a VCO inventory item reference; relational and composite
         // constraints fall through to the dispatch below whatever the target type.
         if (constraint instanceof ObjectIdentityConstraint) {
            ObjectIdentityConstraint oic = (ObjectIdentityConstraint) constraint;
            getIdentity(oic);

            // Stops here so a foreign identity does not become the target, and isValid reports
            // the spec as unusable.
            if (target == null || !"vco:VcoInventoryItem".equals(target.getType())) {
               if (LOG.isDebugEnabled()) {
                  LOG.debug("Tryied to find out type from object identity.");
                  LOG.debug("Incompatible type requested: " + (target == null ? null : target.getType()));
               }
               target = null;
               return;
            }
         }
      }

      if (constraint instanceof RelationalConstraint) {
         getRelation((RelationalConstraint) constraint);
      } else if (constraint instanceof ObjectIdentityConstraint) {
         // If this constraint already passed the type check above, this sets the same target
         // again.
         getIdentity((ObjectIdentityConstraint) constraint);
      } else if (constraint instanceof CompositeConstraint) {
         getComposition((CompositeConstraint) constraint);
      } else {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incompatible constraint provided: " + constraint);
         }
      }
   }

   private void getIdentity(ObjectIdentityConstraint constraint) {
      // A target that is not a VcoRefType is ignored, and any target set earlier, for example by a
      // sibling in a composite, is kept.
      if (!(constraint.target instanceof VcoRefType)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incompatible target provided: " + constraint.target);
         }
         return;
      }
      this.target = (VcoRefType) constraint.target;
   }

   private void getRelation(RelationalConstraint constraint) {
      // Only a parent relation whose related object is given by identity is used, and the parent's
      // identity becomes the target.
      if (!"parent".equals(constraint.relation)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Invalid relation provided: " + constraint.relation);
         }
         return;
      }

      if (!(constraint.constraintOnRelatedObject instanceof ObjectIdentityConstraint)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incompatible identity provided: " + constraint.constraintOnRelatedObject);
         }
         return;
      }
      getIdentity((ObjectIdentityConstraint) constraint.constraintOnRelatedObject);
   }

   private void getComposition(CompositeConstraint constraint) {
      PropertyConstraint inventoryConstraint = null;
      PropertyConstraint inventoryServerConstraint = null;
      // If a property name repeats, the last matching constraint wins, and other property names
      // are ignored; nested composites are analysed recursively and may set target or criteria
      // first.
      for (Constraint childConstraint : constraint.nestedConstraints) {
         if (childConstraint instanceof PropertyConstraint) {
            PropertyConstraint pc = (PropertyConstraint) childConstraint;
            if (INVENTORY_ITEM_TYPE_NAME.equals(pc.propertyName)) {
               inventoryConstraint = pc;
            } else if (INVENTORY_ITEM_SERVER_NAME.equals(pc.propertyName)) {
               inventoryServerConstraint = pc;
            }
         } else if (childConstraint instanceof ObjectIdentityConstraint) {
            getIdentity((ObjectIdentityConstraint) childConstraint);
         } else if (childConstraint instanceof CompositeConstraint) {
            getComposition((CompositeConstraint) childConstraint);
         }
      }

      // Criteria need both property filters and a non-empty target type on this composite;
      // otherwise any target set by nested identities stays as it is.
      if (inventoryConstraint == null || StringUtil.isNullOrEmpty(constraint.targetType) || inventoryServerConstraint == null) {
         return;
      }

      this.criteria = new InventorySearchCriteria();
      // The comparable values are cast to String, so a filter with any other value type throws
      // ClassCastException.
      this.criteria.setServerId((String) inventoryServerConstraint.comparableValue);
      this.criteria.setTypeToFilterBy((String) inventoryConstraint.comparableValue);
      this.criteria.setValueToSearchFor("*");

      // The built target replaces any identity found among the children; for example, filters for
      // type T on server S yield a reference with server guid S, type T and segment "*".
      this.target = new VcoRefType();
      this.target.setServerGuid(criteria.getServerId());
      this.target.setType(criteria.getTypeToFilterBy());
      this.target.setSegment(criteria.getValueToSearchFor());
   }
}
