package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.model.InventorySearchCriteria;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vim.binding.vim.ManagedEntity;
import com.vmware.vim.binding.vmodl.wsdlName;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter responsible for searching the vco inventory items by managed
 * entity properties
 */
public class VcoInventorySearchItemProcessor extends AbstractVcoDataProviderAdapter
      implements DataProviderAdapter {
   /**
    * This logger uses VcoInventoryItemProcessor as its category, so its entries are mixed with
    * that class's.
    */
   private final static Logger LOG =
         LoggerFactory.getLogger(VcoInventoryItemProcessor.class);

   /**
    * The served type is read from the wsdlName annotation on ManagedEntity; if the annotation were
    * absent this would throw while the class is initialized.
    */
   private static final String MANAGED_ENTITY_TYPE =
         ManagedEntity.class.getAnnotation(wsdlName.class).value();
   private static final String INVENTORY_ITEM_TYPE_NAME = "inventoryItemType";
   private static final String INVENTORY_ITEM_SERVER_NAME = "inventoryItemServer";

   private static final String NAME_PROPERTY = "name";
   private static final String TYPE_PROPERTY = "type";

   private final QueryService queryService;

   /**
    * Creates new instance of the class.<br />
    * Arguments must be non-null
    * 
    * @param sessionFactory
    *           - factory for VcoService objects
    * @param vcoExecutorService
    *           - executor service
    * @param queryService
    *           - query service
    */
   public VcoInventorySearchItemProcessor(VcoSessionFactory sessionFactory,
         VcoExecutorService vcoExecutorService,
         QueryService queryService) {
      super(sessionFactory, vcoExecutorService);

      this.queryService = queryService;
   }

   @Override
   protected String[] getProvidedTypes() {
      return new String[] { MANAGED_ENTITY_TYPE };
   }

   @Override
   public Response getData(RequestSpec request) {

      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecs = request.querySpec;
      ResultSet[] resultSets = new ResultSet[querySpecs.length];
      for (int i = 0; i < querySpecs.length; i++) {
         QuerySpec query = querySpecs[i];
         try {
            // Perform search for vco inventory items.
            resultSets[i] = processQuery(query);
         } catch (Exception e) {
            LOG.error("Error performing vco inventory search item search", e);
            resultSets[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            if (resultSets[i] != null) {
               resultSets[i].queryName = query.name;
            }
         }
      }
      Response response = new Response();
      response.resultSet = resultSets;
      return response;
   }

   /**
    * Process the incoming {@link QuerySpec}
    * 
    * @param spec
    * @return the result set of the query
    */
   private ResultSet processQuery(QuerySpec spec) {

      // Null from validateSpec covers every rejected shape; the result is then an empty set, not
      // an error.
      InventorySearchCriteria searchCriteria = validateSpec(spec);
      if (searchCriteria == null) {
         // The spec is invalid - report empty result set.
         return ResultUtil.newEmptyResultSet();
      }

      // Query inventory items
      VcoService vcoService =
            sessionFactory.getVcoServiceByVcoGuid(searchCriteria.getServerId());

      List<CatalogItem> catalogItems =
            queryService.searchItem(vcoService.getConfiguration(), searchCriteria);

      ResultSet resultSet = new ResultSet();
      List<ResultItem> items = new ArrayList<ResultItem>();

      for (CatalogItem singleCatalogItem : catalogItems) {
         // Non-executable items are skipped, so the count reflects only returned items.
         if (singleCatalogItem.getCanExecute() == false) {
            continue;
         }
         items.add(buildResultItem(singleCatalogItem, searchCriteria.getServerId()));
      }

      resultSet.queryName = spec.name;
      resultSet.items =
            items.toArray(new ResultItem[items.size()]);
      resultSet.totalMatchedObjectCount = items.size();

      return resultSet;
   }

   /**
    * Validate the incoming query.
    * 
    * @param spec - the specification to use for the items retrieval.
    * @return the inventory search criteria if the query is valid, null
    * otherwise
    */
   private InventorySearchCriteria validateSpec(QuerySpec spec) {
      if ((null == spec) || (null == spec.resourceSpec)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incorrect spec provided - null or resourceSpec not set.");
         }
         return null;
      }
      Constraint constraint = spec.resourceSpec.constraint;

      // Check for the null
      if (null == constraint) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Null constraint provided.");
         }
         return null;
      }

      // Check for the target type
      if (!MANAGED_ENTITY_TYPE.equals(constraint.targetType)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incompatible type requested: " + constraint.targetType);
         }
         return null;
      }

      // Only composite constraint is acceptable
      if (!(constraint instanceof CompositeConstraint)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Incompatible constraint provided: " + constraint);
         }
         return null;
      }
      CompositeConstraint compositeConstraint = (CompositeConstraint) constraint;

      // Conjoiner is expected to be AND
      if (!Conjoiner.AND.equals(compositeConstraint.conjoiner)) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("Invalid conjoiner used: " + compositeConstraint.conjoiner);
         }
         return null;
      }

      // Extract the inventory search criteria.
      return extractSearchReference(compositeConstraint);
   }

   /**
    * Extract the inventory search criteria from the incoming
    * specification.
    * 
    * @param constraint - the specification to extract from
    * @return the extracted search criteria or null
    */
   private InventorySearchCriteria extractSearchReference(CompositeConstraint constraint) {
      PropertyConstraint inventoryConstraint = null;
      PropertyConstraint managedEntityConstraint = null;
      PropertyConstraint inventoryServerConstraint = null;
      // A null nestedConstraints array throws here; getData turns that into an error result set.
      for (Constraint childConstraint : constraint.nestedConstraints) {
         if (childConstraint instanceof PropertyConstraint) {
            if (!MANAGED_ENTITY_TYPE.equals(childConstraint.targetType)) {
               // Unknown type used, report null
               return null;
            }
            // If several managed entity constraints appear, the last one wins; the same holds for
            // the two inventory properties below.
            managedEntityConstraint = (PropertyConstraint) childConstraint;
         } else if (childConstraint instanceof CompositeConstraint) {
            // Extract the inventory item specification.
            CompositeConstraint childCompositeConstraint = (CompositeConstraint) childConstraint;
            for (Constraint childNestedConstraint : childCompositeConstraint.nestedConstraints) {
               if (!(childNestedConstraint instanceof PropertyConstraint)) {
                  // Unknown type used, report null
                  return null;
               }
               PropertyConstraint pc = (PropertyConstraint) childNestedConstraint;
               // Nested property constraints with other names are ignored rather than rejected.
               if (INVENTORY_ITEM_TYPE_NAME.equals(pc.propertyName)) {
                  // Store inventory item type constraint.
                  inventoryConstraint = pc;
               } else if (INVENTORY_ITEM_SERVER_NAME.equals(pc.propertyName)) {
                  // Store inventory server property constraint
                  inventoryServerConstraint = pc;
               }
            }
         } else {
            // Unknown type used, report null
            return null;
         }
      }

      // All three parts are required: the server to ask, the inventory type, and the entity
      // property with its value.
      if ((null == inventoryConstraint) || (null == managedEntityConstraint)
            || (null == inventoryServerConstraint)) {
         // A required constraint is missing, report null
         return null;
      }

      InventorySearchCriteria criteria = new InventorySearchCriteria();
      // These casts assume string comparable values; any other type throws ClassCastException,
      // which getData reports as an error result set.
      criteria.setServerId((String) inventoryServerConstraint.comparableValue);
      // The entity constraint's property name picks which property to filter on, and its value is
      // the search text.
      criteria.setPropertyToFilterBy(managedEntityConstraint.propertyName);
      criteria.setTypeToFilterBy((String) inventoryConstraint.comparableValue);
      criteria.setValueToSearchFor((String) managedEntityConstraint.comparableValue);
      criteria.setComparator(managedEntityConstraint.comparator);

      return criteria;
   }

   /**
    * Build a result item from a catalog item.
    * 
    * @param item - the catalog item to build from
    * @param serverGuid - the guid of the server holding the catalog item
    * @return the result item
    */
   private ResultItem buildResultItem(CatalogItem item, String serverGuid) {
      ResultItem singleResultItem = new ResultItem();

      VcoRefType singleMor = new VcoRefType();
      singleMor.setServerGuid(serverGuid);
      // The results are inventory items, so the reference uses that type rather than the managed
      // entity type this adapter answers for.
      singleMor.setType("vco:VcoInventoryItem");
      singleMor.setSegment(item.getHref());

      PropertyValue nameValue = new PropertyValue();
      nameValue.propertyName = NAME_PROPERTY;
      nameValue.value = item.getDisplayName();

      PropertyValue typeValue = new PropertyValue();
      typeValue.propertyName = TYPE_PROPERTY;
      typeValue.value = item.getType();

      singleResultItem.properties = new PropertyValue[] {
            nameValue,
            typeValue
      };

      singleResultItem.resourceObject = singleMor;

      return singleResultItem;
   }
}
