/*
 * Describes one Orchestrator server connection: its Configuration and guid, delegated SAML token,
 * solution user, administrator flag, SDK connections and a cleanup hook. UnauthenticatedVcoService
 * implements only the guid and Configuration.
 */
package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.ui.common.ExtendedInventoryObjectRef;
import com.vmware.vim.sso.client.SamlToken;

import java.util.List;

/**
 * Represents a vCO server this plugin can connect to.
 */
public interface VcoService {

   SamlToken getDelegatedToken();

   void setDelegatedToken(SamlToken value);

   String getSolutionUser();

   void setSolutionUser(String solutionUser);

   Boolean getIsAdministrator();

   void setIsAdministrator(Boolean isAdministrator);

   String getServiceGuid();

   Configuration getConfiguration();

   List<ExtendedInventoryObjectRef> getSdkConnections();

   void setSdkConnections(List<ExtendedInventoryObjectRef> sdkConnnectionIds);

   void cleanup();
}
