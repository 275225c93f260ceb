/*
 * Stands in for a server configuration that has no authentication. Only getServiceGuid,
 * getConfiguration, equals and hashCode work; every other VcoService method throws
 * UnsupportedOperationException. Equality depends on the Configuration alone, so two instances
 * built from equal configurations count as one in a HashSet. VcoSession tests for this class with
 * instanceof to sort services into its inactive set.
 */
package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.ui.common.ExtendedInventoryObjectRef;
import com.vmware.vim.sso.client.SamlToken;

import java.util.List;

public class UnauthenticatedVcoService implements VcoService {

   private Configuration configuration;

   public UnauthenticatedVcoService(Configuration configuration) {
      this.configuration = configuration;
   }

   @Override
   public SamlToken getDelegatedToken() {
      // Throws rather than returning null, so token, user, admin and SDK data must never be read
      // from or written to these instances.
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public void setDelegatedToken(SamlToken value) {
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public String getSolutionUser() {
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public void setSolutionUser(String solutionUser) {
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public Boolean getIsAdministrator() {
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public void setIsAdministrator(Boolean value) {
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public String getServiceGuid() {
      // The guid comes straight from the configuration, so a null configuration fails here.
      return configuration.getServiceGuid();
   }

   @Override
   public Configuration getConfiguration() {
      return configuration;
   }

   @Override
   public List<ExtendedInventoryObjectRef> getSdkConnections() {
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public void setSdkConnections(List<ExtendedInventoryObjectRef> sdkConnnections) {
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public void cleanup() {
      // Also throws, so code that cleans up services must skip these; VcoSession.cleanup only
      // walks active services, and these are filed as inactive.
      throw new UnsupportedOperationException("Should not invoke!");
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // For example, a null configuration hashes to 31, otherwise the result is 31 plus the
      // configuration's hash.
      result = prime * result + (configuration == null ? 0 : configuration.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Compares exact classes, so an instance of a subclass is never equal to one of this class.
      if (getClass() != obj.getClass())
         return false;
      UnauthenticatedVcoService other = (UnauthenticatedVcoService) obj;
      // Two instances with null configurations count as equal.
      if (configuration == null) {
         if (other.configuration != null)
            return false;
      } else if (!configuration.equals(other.configuration))
         return false;
      return true;
   }

}
