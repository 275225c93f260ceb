// Stand-in for the host SDK's ManagedObjectUtil.
package com.vmware.vise.vim.commons;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.vim.commons.vcservice.VcService;

public class ManagedObjectUtil {

   private static final String PREFIX = "urn:vmomi:";

   /**
    * Parses an object id of the form "urn:vmomi:&lt;Type&gt;:&lt;value&gt;:&lt;serverGuid&gt;", e.g.
    * "urn:vmomi:VirtualMachine:vm-42:&lt;guid&gt;". The value may hold ':'; type and guid may not.
    */
   public static ManagedObjectReference stringToMoref(String uid) {
      int typeEnd = uid.startsWith(PREFIX) ? uid.indexOf(':', PREFIX.length()) : -1;
      int guidStart = uid.lastIndexOf(':');
      if (typeEnd < 0 || guidStart <= typeEnd) {
         throw new IllegalArgumentException("Not a managed object id: " + uid);
      }
      return new ManagedObjectReference(uid.substring(PREFIX.length(), typeEnd),
            uid.substring(typeEnd + 1, guidStart), uid.substring(guidStart + 1));
   }

   /**
    * Returns the extension manager of the session's VC server that the reference names, or null
    * for any other reference.
    */
   public static Object getManagedObject(ManagedObjectReference ref) {
      VcService service = VimSessionUtil.getService(ref.getServerGuid());
      if (service != null && ref.equals(service.getServiceInstanceContent().getExtensionManager())) {
         return service.getExtensionManager();
      }
      return null;
   }
}
