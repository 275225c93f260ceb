package com.vmware.vco.ui;

import com.vmware.vise.core.model.data;

/**
 * Object that carries the general info about vRO and the plugin 
 */
@data
public class AboutInfo {

   /**
    * The build number of the plugin
    */
   public String buildNumber;
   
   /**
    * The build date of the plugin
    */
   public String buildDate;
   
   /**
    * The version of the plugin
    */
   public String version;
   
   /**
    * Revision number of the API used by the plugin
    */
   public String apiRevision;
}
