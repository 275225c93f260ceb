/*
 * Describes one inventory object by type, id and parent root guid, and derives a namespace enum
 * from the text before the first colon in the type. The namespace is computed only when
 * setNamespace is called, so that call must follow setting type.
 */
package com.vmware.vco.ui.common;

import com.vmware.vise.core.model.data;

@data
public class InventoryObjectRef {
   @data
   public enum InventoryPluginNamespace {
      SYSTEM, VC, OTHER
   }

   /**
    * Null until setNamespace runs with a non-null type, so getNamespace can return null.
    */
   private InventoryPluginNamespace namespace;

   // This is the object type, optionally prefixed with its plugin namespace
   // (e.g. VC:Datacenter).
   public String type;

   // This is the object id.
   public String value;

   // This is the parent inventory root guid.
   public String serverGuid;

   public InventoryPluginNamespace getNamespace() {
      return namespace;
   }

   public void setNamespace() {
      if (type == null) {
         return;
      }

      int namespaceDelimiter = type.indexOf(":");
      // With no colon there is no plugin prefix, so Datacenter gives SYSTEM.
      if (namespaceDelimiter == -1) {
         namespace = InventoryPluginNamespace.SYSTEM;
         return;
      }

      String name = type.substring(0, namespaceDelimiter);
      // valueOf throws IllegalArgumentException for a prefix that is no enum name, and that is
      // caught. The assignment after it sets the stored value: prefix VC gives VC and any other
      // prefix gives OTHER. So VC:Datacenter gives VC, and SYSTEM:Foo gives OTHER.
      try {
         namespace = InventoryPluginNamespace.valueOf(name);
      } catch (IllegalArgumentException ex) {
         namespace = InventoryPluginNamespace.OTHER;
      }

      namespace =
            (namespaceDelimiter > -1)
                  ? type.substring(0, namespaceDelimiter).equals(
                        InventoryPluginNamespace.VC.name()) ? InventoryPluginNamespace.VC
                        : InventoryPluginNamespace.OTHER : InventoryPluginNamespace.SYSTEM;
   }
}
