// Stand-in for the VC server binding's ExtensionManager managed object.
package com.vmware.vim.binding.vim;

/**
 * The extension manager of one VC server, holding its extensions.
 */
public class ExtensionManager {

   private final Extension[] extensions;

   public ExtensionManager(Extension... extensions) {
      this.extensions = extensions;
   }

   /**
    * Returns null when no extension has that key.
    */
   public Extension findExtension(String key) {
      for (Extension extension : extensions) {
         if (extension.getKey().equals(key)) {
            return extension;
         }
      }
      return null;
   }
}
