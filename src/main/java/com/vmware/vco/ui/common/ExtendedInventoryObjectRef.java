/*
 * Pairs an inventory object reference with a free-form extra string.
 */
package com.vmware.vco.ui.common;

public class ExtendedInventoryObjectRef {
   public InventoryObjectRef objectRef;
   public String extendedData;
}
