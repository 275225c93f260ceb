/*
 * Describes one object by type string, id, href and display text. It also names, as constants, the
 * type strings that carry the VC prefix.
 */
package com.vmware.vco.ui.executions.dao;

import com.vmware.vise.core.model.data;

/**
 * Data object filling with data from vCO VC Plugin objects
 */
@data
public class VcoObject {
   /**
    * Every constant starts with VC:, so InventoryObjectRef.setNamespace yields the VC namespace
    * for any of these types.
    */
   public static final String SDK_CONNECTION_TYPE = "VC:SdkConnection";
   public static final String DATACENTER_FOLDER_TYPE = "VC:DatacenterFolder";
   public static final String DATACENTER_TYPE = "VC:Datacenter";
   public static final String VM_FOLDER_TYPE = "VC:VmFolder";
   public static final String HOST_FOLDER_TYPE = "VC:HostFolder";
   public static final String DATASTORE_FOLDER_TYPE = "VC:DatastoreFolder";
   public static final String NETWORK_FOLDER_TYPE = "VC:NetworkFolder";
   public static final String COMPUTE_RESOURCE_TYPE = "VC:ComputeResource";
   public static final String RESOURCE_POOL_TYPE = "VC:ResourcePool";
   public static final String NETWORK_TYPE = "VC:Network";
   public static final String DATASTORE_TYPE = "VC:Datastore";
   public static final String VM_TYPE = "VC:VirtualMachine";
   public static final String VIRTUAL_APP_TYPE = "VC:VirtualApp";
   public static final String CLUSTER_COMPUTE_RESOURCE_TYPE = "VC:ClusterComputeResource";
   public static final String HOST_SYSTEM_TYPE = "VC:HostSystem";

   /**
    * Plain string; nothing here checks it against the constants above.
    */
   public String type;
   public String id;
   public String href;
   public String displayValue;
}
