// Stand-in for the host SDK's VimSessionUtil: the VC servers and SSO token of the one user session.
package com.vmware.vise.vim.commons;

import com.vmware.vim.sso.client.SamlToken;
import com.vmware.vise.vim.commons.vcservice.LinkedVcGroup;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The host sets the VC servers and the token of the session; they stay until set again.
 */
public class VimSessionUtil {

   private static volatile List<VcService> vcServices = Collections.emptyList();
   private static volatile SamlToken ssoToken;

   /**
    * Host side: sets the VC servers of the session and the session's token (null for none).
    */
   public static void setSession(Collection<VcService> services, SamlToken token) {
      vcServices = Collections.unmodifiableList(new ArrayList<VcService>(services));
      ssoToken = token;
   }

   /**
    * Returns null when no VC server of the session has that guid.
    */
   public static VcService getService(String serverGuid) {
      for (VcService service : vcServices) {
         if (service.getServiceGuid().equals(serverGuid)) {
            return service;
         }
      }
      return null;
   }

   public static SamlToken getSsoToken() {
      return ssoToken;
   }

   public static LinkedVcGroupRegistry getLinkedVcGroupRegistry() {
      return new LinkedVcGroupRegistry();
   }

   public static class LinkedVcGroupRegistry {

      public LinkedVcGroupUtils getUtils() {
         return new LinkedVcGroupUtils();
      }
   }

   public static class LinkedVcGroupUtils {

      /**
       * One group holding all VC servers of the session.
       */
      public LinkedVcGroup[] getStartupLinkedVcGroups() {
         return new LinkedVcGroup[] { new LinkedVcGroup(vcServices) };
      }
   }
}
