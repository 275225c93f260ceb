package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.dataservice.type.VcoPluginRefType;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RelationalConstraint;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * Data Service provider adapter which handles queries for Plugins child
 * elements. Performs relational queries on a Plugin reference.
 */
public class PluginNodeProcessor extends AbstractVcoDataProviderAdapter
      implements
         DataProviderAdapter {

   private static final String ICON_PATH = "/metadata/icon";
   private static final String CATALOG_PATH = "catalog/";
   private static final String INVENTORY_PATH = "inventory/";

   /**
    * Maps supported relations to the names of the plugin root folders
    */
   private static final Map<String, String> relationsToPluginRoots;

   // parent vCenter root (impl. VC folder), vcloudRoot (impl vCloud folder),
   // adRoot (impl. AD folder), etc...
   static {
      // Relation names that address one plugin root folder directly, mapped to the folder name
      // appended to the inventory segment.
      Map<String, String> map = new HashMap<String, String>();
      map.put("vCenterRoot", "VC");
      map.put("vcloudRoot", "vCloud");
      map.put("adRoot", "AD");
      map.put("restRoot", "REST");
      map.put("soapRoot", "SOAP");
      map.put("autoDeployRoot", "AutoDeploy");
      relationsToPluginRoots = Collections.unmodifiableMap(map);
   }

   private final QueryService queryService;

   /**
    * Key <plugin name> / <plugin object type>
    */
   private final Map<String, byte[]> imageStore;

   {
      // Keyed by "<plugin>/<type>", or by the plugin name alone when the plugin is derived from an
      // item href.
      imageStore = Collections.synchronizedMap(new HashMap<String, byte[]>());
   }

   public PluginNodeProcessor(VcoSessionFactory sessionFactory,
         VcoExecutorService vcoExecutorService,
         QueryService queryService) {
      super(sessionFactory, vcoExecutorService);

      this.queryService = queryService;
   }

   @Override
   public String[] getProvidedTypes() {
      return new String[]{"vco:PluginType"};
   }

   @Override
   public Response getData(RequestSpec request) throws Exception {

      ValidationUtil.paramsNotNull(request);

      QuerySpec[] queries = request.querySpec;
      ResultSet[] results = new ResultSet[queries.length];

      for (int i = 0; i < queries.length; i++) {

         QuerySpec spec = queries[i];
         try {
            results[i] = processQuery(spec);

         } catch (Exception e) {
            // A failing query becomes an error result in its own slot, so the other queries in the
            // request still return.
            results[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            // A null result happens when the constraint is neither relational nor identity; that
            // slot stays null in the response.
            if (results[i] != null) {
               results[i].queryName = spec.name;
            }
         }
      }

      Response result = new Response();
      result.resultSet = results;
      return result;
   }

   private ResultSet processQuery(QuerySpec spec) {
      if (spec.resourceSpec.constraint instanceof RelationalConstraint) {
         return processRelations(spec,
               (RelationalConstraint) spec.resourceSpec.constraint);

      } else if (spec.resourceSpec.constraint instanceof ObjectIdentityConstraint) {
         return retrieveIdentity(spec,
               (ObjectIdentityConstraint) spec.resourceSpec.constraint);
      }
      // Other constraint types are not supported and give a null result set.
      return null;
   }

   private ResultSet processRelations(QuerySpec spec,
         RelationalConstraint constraint) {

      VcoPluginRefType target = validateRelation(constraint);

      // The relation depends on object types
      ResultSet resultSet = new ResultSet();
      resultSet.queryName = spec.name;

         // The requested property specs are passed in but only the "name" property is ever
         // produced.
         List<ResultItem> result = processParentRelation(target,
               constraint.targetType, constraint.relation,
               spec.resourceSpec.propertySpecs);

         // With no matching items, items stays unset and totalMatchedObjectCount keeps its
         // default.
         if (result != null && result.size() > 0) {
            resultSet.items = result.toArray(new ResultItem[result.size()]);
            resultSet.totalMatchedObjectCount = result.size();
         }

      return resultSet;
   }

   /**
    * Queries the children of a parent reference (inventories and categories)
    * 
    * @param target
    *           queried parent
    * @param targetType
    *           desired type
    * @param relation
    * @param requestedProperties
    * @return list of results
    */
   private List<ResultItem> processParentRelation(VcoPluginRefType target,
         String targetType, String relation,
         PropertySpec[] requestedProperties) {

      List<CatalogItem> catalogItems = queryCatalog(target, targetType,
            relation);

      List<ResultItem> results = new ArrayList<>();

      // Retrieve the plugin for further optimization (image retrieval)
      String pluginName = extractPluginName(target.getSegment());

      // Construct items
      for (CatalogItem singleCatalogItem : catalogItems) {

         // skip items which cannot be executed -> content folders
         if (!singleCatalogItem.getCanExecute()) {
            continue;
         }

         // Retrieve the image as the icon is located in a different location
         // on the appServer
         byte[] image = getImage(pluginName, target.getServerGuid(),
               singleCatalogItem);

         String pluginId = singleCatalogItem.getDunesId();
         // Without a dunes id, the plugin name from the href is used as the object id instead.
         if (pluginId == null) {
            pluginId = extractPluginName(singleCatalogItem.getHref());
         }

         results.add(createResultItem(singleCatalogItem.getHref(),
               target.getServerGuid(), targetType, pluginId,
               singleCatalogItem.getDisplayName(), singleCatalogItem.getType(),
               image));
      }

      return results;
   }

   private ResultSet retrieveIdentity(QuerySpec spec,
         ObjectIdentityConstraint constraint) {

      // An unchecked cast: a target that is not a VcoPluginRefType throws ClassCastException,
      // which getData turns into an error result. Unlike relations, this path does not go through
      // validateTarget.
      VcoPluginRefType target = (VcoPluginRefType) constraint.target;

      VcoService vcoService = sessionFactory
            .getVcoServiceByVcoGuid(target.getServerGuid());

      CatalogItem catalogItem = queryService.getItemInfo(
            vcoService.getConfiguration(), target.getSegment());
      List<ResultItem> result = new ArrayList<>();

      // The server address is passed as the last argument, which selects the String overload, so
      // identity results carry no icon and the address itself is not stored.
      result.add(createResultItem(catalogItem.getHref(), target.getServerGuid(),
            target.getType(), catalogItem.getDunesId(),
            catalogItem.getDisplayName(), target.getPluginType(),
            catalogItem.getServerAddress()));

      ResultSet resultSet = new ResultSet();

      // result always holds exactly one item here.
      if (result != null && result.size() > 0) {
         resultSet.items = result.toArray(new ResultItem[result.size()]);
         resultSet.totalMatchedObjectCount = result.size();
      }
      return resultSet;

   }

   /**
    * Used for entity retrieval (as direct entities)
    * 
    * @param segment
    *           reference to the entity. Is not the same as path!!
    * @param serverGuid
    * @param type
    * @param idValue
    * @param nameValue
    * @param pluginTargetType
    * @param imageBytes
    */
   private ResultItem createResultItem(String segment, String serverGuid,
         String type, String idValue, String nameValue,
         String pluginTargetType, byte[] imageBytes) {

      ResultItem singleResultItem = new ResultItem();

      // Identify element
      VcoPluginRefType singleMor = new VcoPluginRefType();
      singleMor.setServerGuid(serverGuid);
      singleMor.setType(type);
      singleMor.setSegment(segment);
      singleMor.setPluginType(pluginTargetType);
      singleMor.setIcon(imageBytes);
      singleMor.setPluginObjectId(idValue);

      // Populate data
      PropertyValue namePropertyValue = createPropertyValue(singleMor, "name",
            nameValue);

      // Include data
      singleResultItem.properties = new PropertyValue[]{namePropertyValue};
      singleResultItem.resourceObject = singleMor;

      return singleResultItem;
   }

   /**
    * Used for entity retrieval (as direct entities), without an icon
    * 
    * @param segment
    * @param serverGuid
    * @param type
    * @param idValue
    * @param nameValue
    * @param pluginTargetType
    * @param inventoryPathValue
    */
   private ResultItem createResultItem(String segment, String serverGuid,
         String type, String idValue, String nameValue,
         String pluginTargetType, String inventoryPathValue) {

      ResultItem singleResultItem = new ResultItem();

      // Identify element
      VcoPluginRefType singleMor = new VcoPluginRefType();
      singleMor.setServerGuid(serverGuid);
      singleMor.setType(type);
      singleMor.setSegment(segment);
      singleMor.setPluginType(pluginTargetType);
      singleMor.setPluginObjectId(idValue);

      // Populate data
      PropertyValue namePropertyValue = createPropertyValue(singleMor, "name",
            nameValue);

      // Include data
      singleResultItem.properties = new PropertyValue[]{namePropertyValue};
      singleResultItem.resourceObject = singleMor;

      return singleResultItem;
   }

   private PropertyValue createPropertyValue(VcoPluginRefType target,
         String propertyName, Object propertyValue) {

      PropertyValue singleResultItemValue = new PropertyValue();
      singleResultItemValue.propertyName = propertyName;
      singleResultItemValue.value = propertyValue;
      singleResultItemValue.resourceObject = target;

      return singleResultItemValue;
   }

   private List<CatalogItem> queryCatalog(VcoPluginRefType target,
         String targetType, String relation) {
      VcoService vcoService = sessionFactory
            .getVcoServiceByVcoGuid(target.getServerGuid());

      // Full set
      String segment = target.getSegment();

      // Is it a direct relation
      if (relationsToPluginRoots.containsKey(relation)) {
         String name = relationsToPluginRoots.get(relation);
         // The root folder name is appended directly to the target segment with no separator, so
         // the segment must already end with "/" or the path runs together, e.g. "…/inventory/" +
         // "VC" gives "…/inventory/VC".
         segment += name;

         // Query the single root item only
         CatalogItem catalogItem = queryService
               .getItemInfo(vcoService.getConfiguration(), segment);
         // A direct root relation always yields exactly one item, which is then dropped by the
         // caller if it cannot be executed.
         return Collections.singletonList(catalogItem);
      } else {

         // just retrieve the entire catalog
         List<CatalogItem> catalogItems = queryService.getCatalogItems(
               vcoService.getConfiguration(), segment);

         // This branch only runs when the relation is not a key of relationsToPluginRoots, so this
         // check is always false here and the full catalog is returned unfiltered.
         if (relationsToPluginRoots.containsKey(relation)) {
            String name = relationsToPluginRoots.get(relation);

            // Filter locally
            List<CatalogItem> filteredItems = new ArrayList<>();
            for (CatalogItem item : catalogItems) {
               if (item.getDisplayName().equals(name)) {
                  filteredItems.add(item);
               }
            }

            return filteredItems;
         }

         return catalogItems;
      }
   }

   private byte[] getImage(String pluginName, String serverGuid,
         CatalogItem catalogItem) {

      String path;
      String key;

      // Decide based upon plug-in
      if (!StringUtils.hasText(pluginName)) {
         // Retrieve the plugin name from the catalog item
         String pluginNameOnly = extractPluginName(catalogItem.getHref());
         path = generateImageAddress(pluginNameOnly);
         // When the target plugin name is empty, the name is taken from each item's own href, so
         // icons are cached per plugin rather than per object type.
         key = pluginNameOnly;

      } else {
         // The cache key mirrors the icon path: plugin "VC" and type "Datastore" give key
         // "VC/Datastore" and path "catalog/VC/Datastore/metadata/icon". A null type gives key
         // "VC/null" but the plugin-level path.
         key = pluginName + '/' + catalogItem.getType();
         path = generateImageAddress(pluginName, catalogItem.getType());
      }

      byte[] imageByte = null;

      // The cache lives as long as this processor, is keyed without the server GUID, and is never
      // evicted; a null image is cached too, so a failed lookup is not retried. The map is
      // synchronized, as concurrent getData calls share it.
      if (imageStore.containsKey(key)) {
         imageByte = imageStore.get(key);
      } else {

         VcoService vcoService = sessionFactory
               .getVcoServiceByVcoGuid(serverGuid);
         Configuration configuration = vcoService.getConfiguration();
         imageByte = queryService.getImage(configuration, path);

         imageStore.put(key, imageByte);
      }

      return imageByte;
   }

   /**
    * Validates a relation
    * 
    * @param constraint
    */
   private VcoPluginRefType validateRelation(RelationalConstraint constraint) {

      // Only relations anchored on a concrete object identity are supported.
      if (!(constraint.constraintOnRelatedObject instanceof ObjectIdentityConstraint)) {
         throw new IllegalArgumentException("Incompatible identity provided: "
               + constraint.constraintOnRelatedObject);
      }

      // Validate target
      ObjectIdentityConstraint oic = (ObjectIdentityConstraint) constraint.constraintOnRelatedObject;
      return validateTarget(oic);
   }

   /**
    * Validates a target
    * 
    * @param constraint
    */
   private VcoPluginRefType validateTarget(ObjectIdentityConstraint constraint) {
      if (constraint.target == null) {
         throw new IllegalArgumentException("Null target identity provided");
      }

      if (!(constraint.target instanceof VcoPluginRefType)) {
         throw new IllegalArgumentException("Not supported target type: "
               + constraint.target);
      }

      return (VcoPluginRefType) constraint.target;
   }

   private static String extractPluginName(String href) {

      // Examples: "…/inventory/vCloud/x" gives "vCloud", "…/inventory/AD" gives "AD" (no trailing
      // slash, so the name runs to the end), and an href without "inventory/" gives "". Throws
      // NullPointerException on a null href.
      int inventoryIndex = href.indexOf(INVENTORY_PATH);
      if (inventoryIndex == -1) {
         return "";
      }
      int startIndex = inventoryIndex + INVENTORY_PATH.length();

      int endIndex = href.indexOf("/", startIndex);
      if (endIndex == -1) {
         endIndex = href.length();
      }

      return href.substring(startIndex, endIndex);
   }

   /**
    * AppServer configuration (Plugin level)
    * 
    * @param pluginName
    */
   private static String generateImageAddress(String pluginName) {
      return CATALOG_PATH + pluginName + ICON_PATH;
   }

   /**
    * AppServer configuration (Object Level)
    * 
    * @param pluginName
    * @param pluginObjectType
    */
   private static String generateImageAddress(String pluginName,
         String pluginObjectType) {
      // A null type falls back to the plugin-level icon path.
      if (pluginObjectType == null) {
         return generateImageAddress(pluginName);
      }
      return CATALOG_PATH + pluginName + "/" + pluginObjectType + ICON_PATH;
   }

}
