/*
 * Holds per-connection session data for one server Configuration: a service GUID, the delegated
 * SAML token, the solution user, an administrator flag and a list of SDK connections. Apart from
 * the constructors, each member is a plain getter or setter, cleanup does nothing, and equality
 * depends only on the configuration.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.ui.common.ExtendedInventoryObjectRef;
import com.vmware.vim.sso.client.SamlToken;

import java.util.List;
import java.util.UUID;

/**
 * Represents basic implementation for {@link VcoService}.
 * 
 */
public class RestVcoService implements VcoService {
   
   /**
    * Random by default; the Configuration constructor replaces it with the configuration's own
    * GUID.
    */
   private String serviceGuid = UUID.randomUUID().toString();
   private SamlToken delegatedToken;
   private String solutionUser;
   /**
    * A Boolean object, so it stays null until setIsAdministrator is called.
    */
   private Boolean isAdministrator;
   private Configuration configuration; // Connected vCO server
   private List<ExtendedInventoryObjectRef> sdkConnections;

   public RestVcoService() {
      
   }
   
   /**
    * A null configuration throws NullPointerException when its GUID is read.
    */
   public RestVcoService(Configuration configuration) {
      this();
      this.configuration = configuration;
      
      serviceGuid = configuration.getServiceGuid();
   }

   @Override
   public String getServiceGuid() {
      return serviceGuid;
   }

   @Override
   public Configuration getConfiguration() {
      return configuration;
   }
   
   @Override
   public SamlToken getDelegatedToken() {
      return delegatedToken;
   }

   @Override
   public Boolean getIsAdministrator() {
      return isAdministrator;
   }

   @Override
   public String getSolutionUser() {
      return solutionUser;
   }

   @Override
   public void setDelegatedToken(SamlToken value) {
      this.delegatedToken = value;
   }

   @Override
   public void setIsAdministrator(Boolean value) {
      this.isAdministrator = value;
   }

   @Override
   public void setSolutionUser(String value) {
      this.solutionUser = value;
   }

   @Override
   public void cleanup() { }

   @Override
   public List<ExtendedInventoryObjectRef> getSdkConnections() {
      return this.sdkConnections;
   }

   @Override
   public void setSdkConnections(List<ExtendedInventoryObjectRef> sdkConnections) {
      this.sdkConnections = sdkConnections;
   }

   /**
    * Hashes only the configuration, matching equals, so changing the token, user or connections
    * never alters the hash.
    */
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((configuration == null) ? 0 : configuration.hashCode());
      return result;
   }

   /**
    * Two services are equal when their configurations are equal or both null, whatever their token
    * or user; the getClass check excludes subclasses. Two instances built with the no-arg
    * constructor are therefore equal despite their different random GUIDs.
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      RestVcoService other = (RestVcoService) obj;
      if (configuration == null) {
         if (other.configuration != null)
            return false;
      } else if (!configuration.equals(other.configuration))
         return false;
      return true;
   }
   
   
   
   
}
