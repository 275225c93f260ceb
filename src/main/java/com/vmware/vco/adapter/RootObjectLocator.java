/*
 * Fills in the root elements of the fields in a workflow presentation model so that a
 * data-fetching query knows where to start browsing. postProcessModel walks every step, group and
 * field, asks rootLocateRequired whether a field needs roots, and then lets rootObjectLocator set
 * them: workflow fields get the workflow category root, plain SDK object fields get the children
 * of their plug-in's inventory node, and fields whose type contains "VC:" are mapped to vCenter
 * objects through prepareVcRootObjects. The inventory queries run through the injected builder,
 * executor and analyzer. The SDK connection list is cached on the VcoService, and prefetch can
 * fill it ahead of time.
 */
package com.vmware.vco.adapter;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.ui.common.ExtendedInventoryObjectRef;
import com.vmware.vco.ui.common.InventoryObjectRef;
import com.vmware.vco.ui.executions.dao.VcoObject;
import com.vmware.vco.ui.presentation.dao.FieldModel;
import com.vmware.vco.ui.presentation.dao.GroupModel;
import com.vmware.vco.ui.presentation.dao.PresentationModel;
import com.vmware.vco.ui.presentation.dao.StepModel;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.query.Comparator;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.QueryUtil;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.QueryExecutor;
import com.vmware.vise.data.query.util.QuerySpecBuilder;
import com.vmware.vise.data.query.util.ResultAnalyzer;
import com.vmware.vise.util.StringUtil;
import com.vmware.vise.vim.commons.VimSessionUtil;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * RootObjectLocator is helper class providing different tools for discovering
 * the vCO server root nodes needed to perform data fetching operations for
 * particular field in the user input model/presentation.
 */
public class RootObjectLocator {
	private static final Logger LOG = Logger.getLogger(RootObjectLocator.class);

	/**
	 * Marker substring in a root type; it selects both the property read for the vCenter host and
	 * the vCenter root folder as the target.
	 */
	private static final String SDK_CONNECTION = "SdkConnection";

	private final QuerySpecBuilder querySpecBuilder;
	private final QueryExecutor queryExecutor;
	private final ResultAnalyzer resultAnalyzer;

	public RootObjectLocator(QuerySpecBuilder querySpecBuilder, QueryExecutor queryExecutor,
			ResultAnalyzer resultAnalyzer) {
		this.querySpecBuilder = querySpecBuilder;
		this.queryExecutor = queryExecutor;
		this.resultAnalyzer = resultAnalyzer;
	}

	/**
	 * Mutates the model in place. For each field, roots are located before its default value is
	 * converted. An exception from a lookup propagates and leaves the remaining fields
	 * unprocessed.
	 */
	public void postProcessModel(PresentationModel model, VcoRefType workflowMor, VcoService service) throws Exception {
		if (model == null) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Null presentation model provided");
			}

			return;
		}

		for (StepModel stepModel : model.steps) {
			for (GroupModel groupModel : stepModel.groups) {
				for (FieldModel fieldModel : groupModel.fields) {
					if (rootLocateRequired(fieldModel)) {
						rootObjectLocator(fieldModel, workflowMor, service);
					}

					//convert default values
					if (fieldModel.fieldType.equals(FieldModel.FieldTypeModel.SDK_OBJECT) 
							&& fieldModel.value != null
							&& fieldModel.value instanceof SdkObject) {
						//convert value to a dao object VcoObject
						VcoObject vcoObject = new VcoObject();
						SdkObject sdkObject = (SdkObject)fieldModel.value;
						vcoObject.href = sdkObject.getHref();
						vcoObject.id = sdkObject.getId();
						vcoObject.type = sdkObject.getType();
						vcoObject.displayValue = sdkObject.getDisplayValue();
						
						// Replaces the SdkObject default with a VcoObject that carries its href,
						// id, type and display value.
						fieldModel.value = vcoObject;
					}
				}
			}
		}
	}

	private void rootObjectLocator(FieldModel fieldModel, VcoRefType workflowMor, VcoService service) throws Exception {
		final VcoRefType rootMor = new VcoRefType();

		switch (fieldModel.fieldType) {
		case SDK_OBJECT:
			// "VC:" anywhere in the field type selects the vCenter path; other SDK object types
			// are browsed inside the vCO inventory.
			if (fieldModel.type.indexOf("VC:") > -1) {
				fieldModel.decorators.rootElements = stripExtendedData(prepareVcRootObjects(fieldModel, service));
			} else {
				// The parent is the plug-in inventory node named by the part of the type before
				// ':'; with a type such as "AD:User" that is "inventory/AD". The segment is null
				// when the type does not split into exactly two parts.
				rootMor.setServerGuid(service.getServiceGuid());

				rootMor.setSegment(getSdkObjectPath(fieldModel, service));

				rootMor.setType(TypeConstants.INVENTORY_ITEM);
				fieldModel.decorators.rootElements = stripExtendedData(getRootMors(rootMor, fieldModel));
			}
			break;
		case WORKFLOW:
			// Workflow fields always get this single category root, replacing any list;
			// rootLocateRequired only routes them here when none was given.
			InventoryObjectRef ref = new InventoryObjectRef();
			ref.serverGuid = service.getServiceGuid();
			ref.type = TypeConstants.WORKFLOW_ROOT_CATEGORY_TYPE_NAME;
			ref.value = getWorkflowPath(service);

			fieldModel.decorators.rootElements = Arrays.asList(ref);
			break;
		default:
			if (LOG.isDebugEnabled()) {
				LOG.debug("Unknown field type: + " + fieldModel.fieldType);
			}
			break;
		}
	}

	private String getSdkObjectPath(FieldModel fieldModel, VcoService service) {
		// Needs exactly two parts: "AD:User" yields the URI URIHelper builds for "inventory/AD",
		// while "A:B:C" or a type without ':' yields null.
		String[] typeParts = fieldModel.type.split(":");
		if (typeParts.length != 2) {
			// something is wrong
			return null;
		}
		URI objectUri = URIHelper.buildURI(service.getConfiguration(), "inventory/" + typeParts[0]);

		return objectUri.toString();
	}

	private String getWorkflowPath(VcoService service) {
		URI workflowUri = URIHelper.buildURI(service.getConfiguration(), "inventory/System/Workflows");

		return workflowUri.toString();
	}

	/**
	 * Queries for all inventory items whose parent is the given object. The dunesId value is kept
	 * as extended data.
	 */
	private List<ExtendedInventoryObjectRef> getRootMors(VcoRefType parentMor, FieldModel fieldModel) throws Exception {
		// Selects the inventory items related to parentMor through "parent"; each result item
		// becomes one ref carrying the parent's server GUID, its href as value and its returned
		// type. An empty result gives an empty list.
		Constraint constraint = QueryUtil.createConstraintForRelationship(parentMor, "parent",
				TypeConstants.INVENTORY_ITEM);
		QuerySpec spec = querySpecBuilder.buildQuerySpec(constraint, new String[] { "name", "type", "href", "dunesId" });
		ResultSet resultSet = queryExecutor.getData(spec);
		List<ExtendedInventoryObjectRef> roots = new ArrayList<ExtendedInventoryObjectRef>(resultSet.items.length);

		for (ResultItem item : resultSet.items) {
			InventoryObjectRef objectRef = new InventoryObjectRef();
			objectRef.serverGuid = parentMor.getServerGuid();
			objectRef.value = (String) resultAnalyzer.findPropertyValueIn("href", Arrays.asList(item));
			objectRef.type = (String) resultAnalyzer.findPropertyValueIn("type", Arrays.asList(item));

			ExtendedInventoryObjectRef extObjectRef = new ExtendedInventoryObjectRef();
			extObjectRef.objectRef = objectRef;
			extObjectRef.extendedData = (String) resultAnalyzer.findPropertyValueIn("dunesId", Arrays.asList(item));

			roots.add(extObjectRef);
		}
		return roots;
	}

	/**
	 * Keeps the object refs in their original order and drops the extended data; a null list in
	 * gives null out.
	 */
	private List<InventoryObjectRef> stripExtendedData(List<ExtendedInventoryObjectRef> mors) {
		if (mors == null) {
			return null;
		}

		List<InventoryObjectRef> result = new ArrayList<InventoryObjectRef>();
		for (ExtendedInventoryObjectRef mor : mors) {
			result.add(mor.objectRef);
		}

		return result;
	}

	/**
	 * Determines whether the particular field - for which we need to fetch data
	 * - need to be supplied with custom provided root object(s) or root
	 * discovery is required.
	 * 
	 * @param fieldModel
	 *            - VC/vCO field model object
	 * @return true if root discovery is required for the field, false otherwise
	 */
	private Boolean rootLocateRequired(FieldModel fieldModel) {
		Boolean result = true;
		// A non-null but empty list counts the same as no roots.
		Boolean rootElementsProvided = fieldModel.decorators.rootElements != null
				&& fieldModel.decorators.rootElements.size() > 0;
		switch (fieldModel.fieldType) {

		case SDK_OBJECT:
			// discover root only if there are no elements provided
			// elements are invalid if have type of "VC:" or empty
			if (rootElementsProvided) {
				result = false;
				//ensure that we have vc ids
				for (InventoryObjectRef rootRef : fieldModel.decorators.rootElements) {
				    // For example, roots typed "VC:Folder", or any root with a null or empty type,
				    // force discovery; only when every root has a non-empty type without "VC:" is
				    // the given list kept.
				    if (StringUtil.isNullOrEmpty(rootRef.type) || rootRef.type.contains("VC:")) {
						//we have at least one invalid, force root processing
						result = true;
						break;
					}
				}
			}
			break;
		case WORKFLOW:
			result = !rootElementsProvided;
			break;
		default:
			// Every other field type keeps whatever roots it has.
			result = false;
			break;
		}

		return result;
	}

	/**
	 * Resolves the predefined root elements of a VC field to the matching
	 * vCenter objects, falling back to the SDK connections when they cannot
	 * be resolved.
	 * 
	 * @param fieldModel
	 * @param service
	 * @return
	 * @throws Exception
	 */
	private List<ExtendedInventoryObjectRef> prepareVcRootObjects(FieldModel fieldModel, VcoService service)
			throws Exception {

		List<ExtendedInventoryObjectRef> result = new ArrayList<ExtendedInventoryObjectRef>();
		
		// With no roots given, a single untyped ref to the VC catalog href is stored on the field
		// itself, so the loop below takes the untyped branch and lists the SDK connections under
		// that catalog node.
		if (fieldModel.decorators.rootElements == null
				|| fieldModel.decorators.rootElements.size() == 0) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("No root element specified for VC object. Set the root VC plugin object.");
				
			}

			InventoryObjectRef objectRef = new InventoryObjectRef();
			objectRef.serverGuid = service.getServiceGuid();
			objectRef.value = URIHelper.buildHrefURI(service.getConfiguration(), "catalog/VC").toString();
			fieldModel.decorators.rootElements = new ArrayList<InventoryObjectRef>();
			fieldModel.decorators.rootElements.add(objectRef);
		}

		//now we should always have predefined root elements
		for (InventoryObjectRef predefinedRef : fieldModel.decorators.rootElements) {
			VcoRefType parentMor = new VcoRefType();
			parentMor.setServerGuid(service.getServiceGuid());
			parentMor.setSegment(predefinedRef.value);
			
			// An untyped root is treated as a container of SDK connections: the whole connection
			// list is appended and nothing else is derived from the root.
			if (StringUtil.isNullOrEmpty(predefinedRef.type)) {
				enumerateSdkConnections(service, fieldModel, result, parentMor);
				continue; //we set the roots
			}	
			
			//retrieve extended data
			parentMor.setType(TypeConstants.INVENTORY_ITEM);
			// The value read is later matched against a ManagedEntity name to find the vCenter
			// instance UUID: an SDK connection root supplies its own name, and other roots supply
			// their vimHost property.
			String propNameRequest = predefinedRef.type.contains(SDK_CONNECTION) ? "name" : "vimHost";
			String vimHost = getProperty(parentMor, propNameRequest);
			// Each fallback appends the whole connection list again, so several roots that cannot
			// be resolved yield repeated entries in the result.
			if (vimHost == null) {
				enumerateSdkConnections(service, fieldModel, result, parentMor);
				continue;
			}	
			
			InventoryObjectRef objectRef = new InventoryObjectRef();
			objectRef.type = getVcType(predefinedRef.type);

			if (predefinedRef.type.contains(SDK_CONNECTION)) {
				//root folder of the vCenter inventory
				objectRef.value = "group-d1";
			} else {
				// For other objects, the vCenter-side id comes from the "id" property of the
				// inventory item addressed by the root's href; a null id again falls back to the
				// connection list.
				VcoRefType objectRefType = buildMoRef(predefinedRef, service.getServiceGuid());
				objectRef.value = (String) queryExecutor.getProperty(
						objectRefType, "id");
				if (objectRef.value == null) {
					enumerateSdkConnections(service, fieldModel, result, parentMor);
					continue;
				}
			}
		
			// The host name leads to an instance UUID, which selects the vCenter service whose
			// GUID becomes the ref's server GUID. When no such service is found, this root is
			// dropped with no fallback.
			String instanceUUID = getInstanceUuid(vimHost, service);
			VcService vcService = VimSessionUtil.getService(instanceUUID);
			if (vcService == null) {
				continue;
			}

			objectRef.serverGuid = vcService.getServiceGuid();
			
			ExtendedInventoryObjectRef ref = new ExtendedInventoryObjectRef();
			ref.objectRef = objectRef;

			result.add(ref);
		}
		
		return result;
	}

	/**
	 * Uses the connection list cached on the service when there is one. Otherwise it lists the
	 * children of parentMor, maps each to its vCenter root folder through appendObject, and caches
	 * the outcome even when it is empty. Once cached, parentMor is ignored, so later calls get the
	 * same list whatever parent they pass. A null result list only fills the cache, which is how
	 * prefetch uses it.
	 */
	private void enumerateSdkConnections(VcoService service, FieldModel fieldModel, List<ExtendedInventoryObjectRef> result,
			VcoRefType parentMor) throws Exception {
		List<ExtendedInventoryObjectRef> sdkConnections = service.getSdkConnections();
		if (null == sdkConnections) {
			sdkConnections = new ArrayList<ExtendedInventoryObjectRef>();
			List<ExtendedInventoryObjectRef> sdkConnectionRefs = getRootMors(parentMor, fieldModel);
			for (ExtendedInventoryObjectRef sdkConnection : sdkConnectionRefs) {
				appendObject(sdkConnections, sdkConnection);
			}
			
			// Not reached when getRootMors throws, so the cache stays unset and the next call
			// queries again.
			service.setSdkConnections(sdkConnections);
		}

		if(result != null) {
		    result.addAll(sdkConnections);
		}
	}

	/**
	 * Combines, with AND, a ManagedEntity whose name equals vimHost and an inventory item of type
	 * "VC/SdkConnection" on this vCO server. It returns whatever instanceUuid value the analyzer
	 * finds among the result items.
	 */
	private String getInstanceUuid(String vimHost, VcoService service) throws Exception {
		PropertyConstraint managedEntityConstraint = new PropertyConstraint();
		managedEntityConstraint.propertyName = "name";
		managedEntityConstraint.comparableValue = vimHost;
		managedEntityConstraint.comparator = Comparator.EQUALS;
		managedEntityConstraint.targetType = "ManagedEntity";

		PropertyConstraint inventoryConstraint = new PropertyConstraint();
		inventoryConstraint.propertyName = "inventoryItemType";
		inventoryConstraint.comparator = Comparator.EQUALS;
		inventoryConstraint.comparableValue = "VC/SdkConnection";
		inventoryConstraint.targetType = TypeConstants.INVENTORY_ITEM;

		PropertyConstraint inventoryServerConstraint = new PropertyConstraint();
		inventoryServerConstraint.propertyName = "inventoryItemServer";
		inventoryServerConstraint.comparator = Comparator.EQUALS;
		inventoryServerConstraint.comparableValue = service.getServiceGuid();
		inventoryServerConstraint.targetType = TypeConstants.INVENTORY_ITEM;

		CompositeConstraint cinventoryCompositeConstraint = new CompositeConstraint();
		cinventoryCompositeConstraint.conjoiner = Conjoiner.AND;
		cinventoryCompositeConstraint.nestedConstraints = new Constraint[] { inventoryConstraint,
				inventoryServerConstraint };
		cinventoryCompositeConstraint.targetType = TypeConstants.INVENTORY_ITEM;

		CompositeConstraint constraint = new CompositeConstraint();
		constraint.targetType = TypeConstants.INVENTORY_ITEM;
		constraint.conjoiner = Conjoiner.AND;
		constraint.nestedConstraints = new Constraint[] { managedEntityConstraint, cinventoryCompositeConstraint };
		constraint.targetType = TypeConstants.INVENTORY_ITEM;

		QuerySpec spec = querySpecBuilder.buildQuerySpec(constraint, new String[]{"instanceUuid"});
		ResultSet resultSet = queryExecutor.getData(spec);
		return (String) resultAnalyzer.findPropertyValueIn("instanceUuid", Arrays.asList(resultSet.items));
	}
	
	/**
	 * A connection whose vCenter root cannot be built is logged at debug level and left out of the
	 * list. This covers any exception from getVcRef, for example when no vCenter service matches
	 * its UUID.
	 */
	private void appendObject(List<ExtendedInventoryObjectRef> result, ExtendedInventoryObjectRef sdkConnection) {
		try {
			ExtendedInventoryObjectRef availableRef = new ExtendedInventoryObjectRef();
			availableRef.objectRef = getVcRef(sdkConnection.objectRef);
			availableRef.extendedData = sdkConnection.extendedData;
		
			result.add(availableRef);
		} catch (Exception ex) {
			if(LOG.isDebugEnabled()) {
				LOG.debug(sdkConnection.objectRef.value + " is either inaccessible or not available in the current session");
			}
		}
	}

	/**
	 * Folder and SDK connection types map to "Folder"; otherwise the text after the first ':' is
	 * kept, so "VC:Datastore" gives "Datastore". A type without ':' is returned whole, since
	 * indexOf gives -1 and substring(0) follows.
	 */
	private String getVcType(String type) {
		if(StringUtil.isNullOrEmpty(type)) {
			return null;
		}
		
		if (type.contains("Folder")) {
			return "Folder";
		} else if(type.contains(SDK_CONNECTION)) {
			//the root of the vc is a folder
			return "Folder";
		}
		
		return type.substring(type.indexOf(":") + 1);
	}

	/**
	 * Reads the connection item's instanceUuid, finds the vCenter service registered for it, and
	 * points at that server's root folder "group-d1", typed Folder.
	 */
	private InventoryObjectRef getVcRef(InventoryObjectRef sdkConnection) throws Exception {
		VcoRefType sdkConnectionMor = new VcoRefType();
		sdkConnectionMor.setServerGuid(sdkConnection.serverGuid);
		sdkConnectionMor.setType(TypeConstants.INVENTORY_ITEM);
		sdkConnectionMor.setSegment(sdkConnection.value);
		String instanceUuid = getProperty(sdkConnectionMor, "instanceUuid");

		InventoryObjectRef vcRef = new InventoryObjectRef();
		vcRef.serverGuid = VimSessionUtil.getService(instanceUuid).getServiceGuid();
		vcRef.type = "Folder";
		vcRef.value = "group-d1";
		
		return vcRef;
	}

	private VcoRefType buildMoRef(InventoryObjectRef inventoryRef, String serverGuid) {
		VcoRefType result = new VcoRefType();
		result.setServerGuid(serverGuid);
		result.setType(TypeConstants.INVENTORY_ITEM);
		result.setSegment(inventoryRef.value);

		return result;
	}

	/**
	 * Reads one property of a single inventory item, matched by identity; callers treat a null
	 * result as not found.
	 */
	private String getProperty(VcoRefType objectMor, String requestedProperty) throws Exception {
		Constraint constraint = QueryUtil.createObjectIdentityConstraint(objectMor);
		constraint.targetType = TypeConstants.INVENTORY_ITEM;

		QuerySpec spec = querySpecBuilder.buildQuerySpec(constraint, new String[] { requestedProperty });
		ResultSet resultSet = queryExecutor.getData(spec);

		return (String) resultAnalyzer.findPropertyValueIn(requestedProperty, Arrays.asList(resultSet.items));
	}

	/**
	 * Fills the service's SDK connection cache from the inventory node of the given namespace
	 * before any model is processed. It does nothing when the cache is already set. Exceptions
	 * from the enumeration are swallowed, and after a failed query the cache stays unset, so a
	 * later call tries again.
	 */
	public void prefetch(VcoService service, String namespace) {
		//here we now need only the sdk connections
		URI objectUri = URIHelper.buildURI(service.getConfiguration(), "inventory/" + namespace);
		String serverId = service.getServiceGuid();
		
		VcoRefType parentMor = new VcoRefType();
		parentMor.setServerGuid(serverId); 
		parentMor.setSegment(objectUri.toString());
		parentMor.setType(TypeConstants.INVENTORY_ITEM);
		
		try {
			enumerateSdkConnections(service, null, null, parentMor);
		} catch (Exception e) {
			//we don't care for any error
		}
	}
}
