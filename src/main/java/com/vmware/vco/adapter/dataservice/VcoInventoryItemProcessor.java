/*
 * Answers data-service queries for vCO inventory items, returning only items whose canExecute flag
 * is set. getData runs each QuerySpec through processQuery. processQuery relies on
 * InventoryQuerySpecAnalizer to validate the spec and supply the target reference and search
 * criteria. The constraint's shape then picks the lookup: one item by identity, several items by
 * an OR of identities, a criteria search for other composites, or the catalog children of the
 * target for any other constraint. buildResultItem turns each surviving item into a result item
 * that carries a reference and seven properties.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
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
 * A processor of the query requests for operations on inventory objects.
 */
public class VcoInventoryItemProcessor extends AbstractVcoDataProviderAdapter
      implements DataProviderAdapter {
   private final static Logger LOG =
         LoggerFactory.getLogger(VcoInventoryItemProcessor.class);

   /**
    * Property names written into each result item by buildResultItem.
    */
   private static final String NAME_PROPERTY = "name";
   private static final String TYPE_PROPERTY = "type";
   private static final String HREF_PROPERTY = "href";
   private static final String INSTANCE_UUID_PROPERTY = "instanceUuid";
   private static final String VIM_HOST_PROPERTY = "vimHost";

   /**
    * Supplies the item lookups, searches and catalog listings used by processQuery.
    */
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
   public VcoInventoryItemProcessor(VcoSessionFactory sessionFactory,
         VcoExecutorService vcoExecutorService,
         QueryService queryService) {
      super(sessionFactory, vcoExecutorService);

      this.queryService = queryService;
   }

   @Override
   protected String[] getProvidedTypes() {
      // Also used by buildResultItem as the type of every reference it builds.
      return new String[] { "vco:VcoInventoryItem" };
   }

   @Override
   public Response getData(RequestSpec request) {

      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecs = request.querySpec;
      // One ResultSet per QuerySpec at the same index; an exception in one query becomes an error
      // result set only for that slot.
      ResultSet[] resultSets = new ResultSet[querySpecs.length];
      for (int i = 0; i < querySpecs.length; i++) {
         QuerySpec query = querySpecs[i];
         try {
            // Perform search for the items in this service.
            resultSets[i] = processQuery(query);
         } catch (Exception e) {
            LOG.error("Error performing vco inventory item search", e);
            resultSets[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            // Set in finally so error result sets also carry the query name.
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

      // Analyze query specification
      InventoryQuerySpecAnalizer analizer = new InventoryQuerySpecAnalizer(spec);
      // An invalid spec yields an empty result, not an error.
      if (!analizer.isValid()) {
         // The spec is invalid - report empty result set.
         return ResultUtil.newEmptyResultSet();
      }

      // Query inventory items
      VcoRefType target = analizer.getTarget();
      // The service is resolved from the target's server guid, and every lookup below uses its
      // configuration.
      VcoService vcoService =
            sessionFactory.getVcoServiceByVcoGuid(target.getServerGuid());
      List<CatalogItem> catalogItems = new ArrayList<CatalogItem>();

      Configuration configuration = vcoService.getConfiguration();
      // The identity branch fetches exactly the item named by the target's segment.
      if (spec.resourceSpec.constraint instanceof ObjectIdentityConstraint) {
         // Single item identified by the target
         catalogItems.add(
                  queryService.getItemInfo(configuration, target.getSegment()));

      } else if (spec.resourceSpec.constraint instanceof CompositeConstraint) {

         CompositeConstraint cc =
               (CompositeConstraint) spec.resourceSpec.constraint;

         // An OR whose children are all identity constraints is answered by one getItemInfo call
         // per child. For example, three child references give three calls. Each child's segment
         // is looked up against the target's service configuration, and the server guid inside
         // each child is not read.
         if (cc.conjoiner == Conjoiner.OR &&
               areObjectIdentityConstraints(cc.nestedConstraints)) {
            // The request is for specific items
            for (Constraint c : cc.nestedConstraints) {
               VcoRefType ref = (VcoRefType) ((ObjectIdentityConstraint) c).target;
               catalogItems
                     .add(queryService.getItemInfo(configuration,
                           ref.getSegment()));
            }
         } else {
            // Any other composite, such as an AND, goes through a search with the criteria built
            // by the analyzer.
            catalogItems
            .addAll(queryService.searchItem(configuration,
                  analizer.getCriteria()));
         }
      } else {

         // Catalog items under the target
         catalogItems
               .addAll(queryService.getCatalogItems(configuration,
                     target.getSegment()));
      }

      ResultSet resultSet = new ResultSet();
      List<ResultItem> items = new ArrayList<ResultItem>();

      for (CatalogItem singleCatalogItem : catalogItems) {
         // Items that cannot be executed are dropped. For example, five fetched items with two
         // non-executable ones give three result items.
         if (singleCatalogItem.getCanExecute() == false) {
            continue;
         }

         items.add(buildResultItem(singleCatalogItem, target));
      }

      resultSet.queryName = spec.name;
      resultSet.items =
            items.toArray(new ResultItem[items.size()]);
      // The count is taken after filtering, so it matches the length of items rather than the
      // number fetched.
      resultSet.totalMatchedObjectCount = items.size();

      return resultSet;
   }

   /**
    * Check whether all of the nested constraints are ObjectIdentity constraints
    * 
    * @param nestedConstraints
    * @return false if the array is null or holds any other constraint
    */
   private boolean areObjectIdentityConstraints(Constraint[] nestedConstraints) {
      // A null array counts as not all-identity, so processQuery falls through to the search
      // branch.
      if (nestedConstraints == null) {
         return false;
      }

      // An empty array passes and returns true, so the OR branch then adds no items.
      for (Constraint c : nestedConstraints) {
         if (!(c instanceof ObjectIdentityConstraint)) {
            return false;
         }
      }
      return true;
   }

   /**
    * The reference takes the target's server guid for every item, this adapter's provided type,
    * and the item's href as segment; the properties array always holds the same seven entries in a
    * fixed order.
    */
   private ResultItem buildResultItem(CatalogItem item, VcoRefType target) {
      ResultItem singleResultItem = new ResultItem();

      VcoRefType singleMor = new VcoRefType();
      singleMor.setServerGuid(target.getServerGuid());
      singleMor.setType(getProvidedTypes()[0]);
      singleMor.setSegment(item.getHref());

      PropertyValue nameValue = new PropertyValue();
      nameValue.propertyName = NAME_PROPERTY;
      nameValue.value = item.getDisplayName();
      // When no display name is set, the name falls back to the dunesId, so the name is non-null
      // whenever the dunesId is.
      if (nameValue.value == null) {
         nameValue.value = item.getDunesId();
      }

      PropertyValue typeValue = new PropertyValue();
      typeValue.propertyName = TYPE_PROPERTY;
      typeValue.value = item.getType();

      PropertyValue hrefValue = new PropertyValue();
      hrefValue.propertyName = HREF_PROPERTY;
      hrefValue.value = item.getHref();

      PropertyValue instanceUuidValue = new PropertyValue();
      instanceUuidValue.propertyName = INSTANCE_UUID_PROPERTY;
      instanceUuidValue.value = item.getInstanceUuid();

      PropertyValue vimHostValue = new PropertyValue();
      vimHostValue.propertyName = VIM_HOST_PROPERTY;
      vimHostValue.value = item.getVimHost();

      PropertyValue idValue = new PropertyValue();
      idValue.propertyName = "id";
      idValue.value = item.getId();

      PropertyValue dunesIdValue = new PropertyValue();
      dunesIdValue.propertyName = "dunesId";
      dunesIdValue.value = item.getDunesId();

      singleResultItem.properties = new PropertyValue[] {
            nameValue,
            typeValue,
            hrefValue,
            instanceUuidValue,
            vimHostValue,
            idValue,
            dunesIdValue
      };

      singleResultItem.resourceObject = singleMor;

      return singleResultItem;
   }
}
