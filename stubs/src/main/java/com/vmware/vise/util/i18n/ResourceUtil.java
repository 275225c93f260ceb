// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceUtil {

   /**
    * Reads the key from the bundle of the default locale; throws MissingResourceException when the
    * bundle or the key is missing.
    */
   public static String getString(String bundleName, String key, ClassLoader classLoader) {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), classLoader);
      return bundle.getString(key);
   }
}
