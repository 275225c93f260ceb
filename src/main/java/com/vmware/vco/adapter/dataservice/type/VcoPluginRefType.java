package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vise.core.model.data;

import java.util.Objects;

/**
 * Reference to an object of a vCO plug-in inventory. Like VcoRefType it is identified by server
 * guid, type and segment, and its string form "vcoplugin:guid,type,segment" is the uid that
 * VcoPluginRefTypeAdapter parses back. The plug-in type, icon and plug-in object id only describe
 * the object: they are not part of the uid or of equality, so a reference read back from a uid
 * has them null.
 */
@data
public class VcoPluginRefType {

   private String serverGuid;
   private String type;
   private String segment;
   private String pluginType;
   /**
    * Kept as given, and the getter returns the same array, so a change made through either one
    * shows in this object.
    */
   private byte[] icon;
   private String pluginObjectId;

   public VcoPluginRefType() {
   }

   public VcoPluginRefType(String serverGuid, String type, String segment) {
      this.serverGuid = serverGuid;
      this.type = type;
      this.segment = segment;
   }

   public String getServerGuid() {
      return serverGuid;
   }

   public void setServerGuid(String serverGuid) {
      this.serverGuid = serverGuid;
   }

   public String getType() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }

   public String getSegment() {
      return segment;
   }

   public void setSegment(String segment) {
      this.segment = segment;
   }

   public String getPluginType() {
      return pluginType;
   }

   public void setPluginType(String pluginType) {
      this.pluginType = pluginType;
   }

   public byte[] getIcon() {
      return icon;
   }

   public void setIcon(byte[] icon) {
      this.icon = icon;
   }

   public String getPluginObjectId() {
      return pluginObjectId;
   }

   public void setPluginObjectId(String pluginObjectId) {
      this.pluginObjectId = pluginObjectId;
   }

   @Override
   public String toString() {
      // A null part prints as "null", e.g. new VcoPluginRefType("g1", null, "s") gives
      // "vcoplugin:g1,null,s". Plug-in type, icon and plug-in object id never appear here.
      return "vcoplugin:" + serverGuid + "," + type + "," + segment;
   }

   @Override
   public int hashCode() {
      // Must use the same three fields as equals. The descriptive fields stay out so that a
      // reference read back from its uid matches the full one.
      return Objects.hash(serverGuid, type, segment);
   }

   @Override
   public boolean equals(Object obj) {
      // The exact class is compared, so an instance of a subclass never equals an instance of this
      // class.
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      VcoPluginRefType other = (VcoPluginRefType) obj;
      return Objects.equals(serverGuid, other.serverGuid)
            && Objects.equals(type, other.type)
            && Objects.equals(segment, other.segment);
   }
}
