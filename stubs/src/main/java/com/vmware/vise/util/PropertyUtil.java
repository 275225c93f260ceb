// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.util;

import com.vmware.vise.util.client.configuration.ConfigurationService;

public class PropertyUtil {

   /**
    * Returns the setting as an int, or defaultValue when it is missing, blank or not a number.
    */
   public static int getIntProperty(ConfigurationService configurationService, String key, int defaultValue) {
      String value = configurationService.getProperty(key);
      if (value == null) {
         return defaultValue;
      }
      try {
         return Integer.parseInt(value.trim());
      } catch (NumberFormatException e) {
         return defaultValue;
      }
   }
}
