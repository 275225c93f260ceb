// Stand-in for the VC server binding's Extension.
package com.vmware.vim.binding.vim;

/**
 * An extension registered in a VC server: its key and the servers it lists.
 */
public class Extension {

   private final String key;
   private final ServerInfo[] server;

   public Extension(String key, ServerInfo... server) {
      this.key = key;
      this.server = server;
   }

   public String getKey() {
      return key;
   }

   public ServerInfo[] getServer() {
      return server;
   }

   /**
    * One server of the extension: its URL, its certificate thumbprint and admin e-mails.
    */
   public static class ServerInfo {

      public String[] adminEmail;
      private final String url;
      private final String serverThumbprint;

      public ServerInfo(String url, String serverThumbprint, String... adminEmail) {
         this.url = url;
         this.serverThumbprint = serverThumbprint;
         this.adminEmail = adminEmail;
      }

      public String getUrl() {
         return url;
      }

      public String getServerThumbprint() {
         return serverThumbprint;
      }
   }
}
