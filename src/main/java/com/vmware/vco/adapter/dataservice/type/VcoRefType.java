package com.vmware.vco.adapter.dataservice.type;

import com.vmware.vco.data.uri.ModelObjectUriResolver;
import com.vmware.vise.core.model.data;

import java.net.URI;

/**
 * Reference to a vCO object: the guid of its vCO server, its type (e.g. vco:WorkflowItem) and its
 * segment, usually the full REST href. Its string form "vco:guid,type,segment" is the uid that
 * VcoRefTypeAdapter and ModelObjectUriResolver parse back.
 */
@data
public class VcoRefType {

   private static final ModelObjectUriResolver RESOLVER = new ModelObjectUriResolver();

   private String serverGuid;
   private String type;
   private String segment;

   public VcoRefType() {
   }

   public VcoRefType(String serverGuid, String type, String segment) {
      this.serverGuid = serverGuid;
      this.type = type;
      this.segment = segment;
   }

   /**
    * Parses "vco:guid,type,segment" the way ModelObjectUriResolver does, so commas after the second
    * one stay in the segment. Any other scheme, or fewer than three parts, throws
    * IllegalArgumentException.
    */
   public VcoRefType(URI uri) {
      this(RESOLVER.getServerGuid(uri), RESOLVER.getResourceType(uri), RESOLVER.getSegment(uri));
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

   /**
    * The string form as a URI. A segment holding characters that are not legal in a URI makes this
    * throw IllegalArgumentException.
    */
   public URI toURI() {
      return URI.create(toString());
   }

   @Override
   public String toString() {
      return ModelObjectUriResolver.SCHEME + ":" + serverGuid + "," + type + "," + segment;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((serverGuid == null) ? 0 : serverGuid.hashCode());
      result = prime * result + ((type == null) ? 0 : type.hashCode());
      result = prime * result + ((segment == null) ? 0 : segment.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      VcoRefType other = (VcoRefType) obj;
      return equal(serverGuid, other.serverGuid) && equal(type, other.type)
            && equal(segment, other.segment);
   }

   private static boolean equal(String a, String b) {
      return a == null ? b == null : a.equals(b);
   }
}
