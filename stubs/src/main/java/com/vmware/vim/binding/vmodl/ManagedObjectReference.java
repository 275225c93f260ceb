// Stand-in for the VC server binding's ManagedObjectReference.
package com.vmware.vim.binding.vmodl;

import java.util.Arrays;

/**
 * Names a managed object: its type, its value (id) and the guid of the VC server that holds it.
 */
public class ManagedObjectReference {

   private String type;
   private String value;
   private String serverGuid;

   public ManagedObjectReference(String type, String value, String serverGuid) {
      this.type = type;
      this.value = value;
      this.serverGuid = serverGuid;
   }

   public String getType() {
      return type;
   }

   public String getValue() {
      return value;
   }

   public String getServerGuid() {
      return serverGuid;
   }

   @Override
   public boolean equals(Object obj) {
      if ( !(obj instanceof ManagedObjectReference)) {
         return false;
      }
      ManagedObjectReference other = (ManagedObjectReference) obj;
      return equal(type, other.type) && equal(value, other.value) && equal(serverGuid, other.serverGuid);
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new Object[] { type, value, serverGuid });
   }

   private static boolean equal(String a, String b) {
      return a == null ? b == null : a.equals(b);
   }
}
