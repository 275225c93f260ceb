/*
 * Rewrites workflow parameter values that point at vSphere objects so their ids name the server
 * host instead of a server GUID, ahead of the calls subclasses make with those parameters.
 * validateParameters walks the parameters and passes each VcoObject, whether assigned directly or
 * inside a list, to processVcoObject, which edits the object in place. processVcoObject parses the
 * id as a managed object reference and looks up the host through the service's SDK connections. If
 * no connection matches, it falls back to the URL of the vSphere service registered for that GUID.
 * The session factory and root object locator are set through setters and are shared with
 * subclasses.
 */
package com.vmware.vco.adapter.mutation;

import com.vmware.vco.adapter.RootObjectLocator;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.common.ExtendedInventoryObjectRef;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.executions.dao.VcoObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.data.mutation.MutationProvider;
import com.vmware.vise.util.StringUtil;
import com.vmware.vise.vim.commons.ManagedObjectUtil;
import com.vmware.vise.vim.commons.VimSessionUtil;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Base for the execution providers; its subclasses look up vCO services through sessionFactory, so
 * it has to be set before any of their operations run.
 */
public class AbstractExecutionMutationProvider implements MutationProvider {
   protected VcoSessionFactory sessionFactory;
   protected RootObjectLocator rootObjectLocator;

   public void setSessionFactory(VcoSessionFactory sessionFactory) {
      this.sessionFactory = sessionFactory;
   }

   public void setRootObjectLocator(RootObjectLocator rootObjectLocator) {
      this.rootObjectLocator = rootObjectLocator;
   }

   /**
    * A null list returns with nothing changed. Only one level of list is searched, and items that
    * are not VcoObject are skipped. A URISyntaxException from the fallback URL parse propagates to
    * the caller.
    */
   protected void validateParameters (List<ExecutionParameter> parameters, VcoService vcoService) throws URISyntaxException{
      if (parameters == null) {
         return;
      }

      for (ExecutionParameter parameter: parameters) {
         if (parameter.assignment instanceof VcoObject) {
            VcoObject paramObject = (VcoObject) parameter.assignment;
            processVcoObject(paramObject, vcoService);
         } else if (parameter.assignment instanceof List) {
            List<?> paramValues = (List<?>) parameter.assignment;
            for (Object item: paramValues) {
               if (item instanceof VcoObject) {
                  processVcoObject((VcoObject) item, vcoService);
               }
            }
         }
      }
   }

   protected void processVcoObject(VcoObject paramObject, VcoService vcoService) throws URISyntaxException {
      // Replace a vSphere object id with the host name of its server, followed by the object value
      if (!StringUtil.isNullOrEmpty(paramObject.id) && paramObject.id.startsWith("urn:vmomi")) {
         // Drops any "vco:" text before the id is turned into a managed object reference.
         ManagedObjectReference objectMor = ManagedObjectUtil.stringToMoref(paramObject.id.replace("vco:", ""));
         // The server GUID is the key for both the SDK connection lookup and the vSphere service
         // fallback.
         String serverGuid = objectMor.getServerGuid();
         String hostnameOrIp = getSdkConnectionHostnameOrIp(vcoService, paramObject, serverGuid);

         if (StringUtil.isNullOrEmpty(hostnameOrIp)) {
            // try getting URL from VIS
            VcService service = VimSessionUtil.getService(serverGuid);
            // A malformed service URL throws URISyntaxException here, which ends the whole
            // parameter walk.
            URI uri = new URI(service.getServiceUrl());
            hostnameOrIp = uri.getHost();
         }

         // Use the server host as the id of the parameter object
         if (paramObject.type.equals(VcoObject.SDK_CONNECTION_TYPE)) {
            // For other types, a host "h1" and object value "vm-42" give the id "h1/vm-42".
            paramObject.id = hostnameOrIp;
         } else {
            paramObject.id = String.format("%s/%s", hostnameOrIp, objectMor.getValue());
         }
      }
   }

   /**
    * Returns the extendedData of the first connection whose server GUID matches. It returns null
    * when vcoService is null, when the type cannot be split, or when nothing matches, and a null
    * makes the caller fall back to the service URL.
    */
   private String getSdkConnectionHostnameOrIp(VcoService vcoService, VcoObject paramObject, String serverGuid) {
      if (vcoService != null) {
         List<ExtendedInventoryObjectRef> connections = vcoService.getSdkConnections();
         if (connections == null) {
            // Prefetch for the namespace of the type, then read the connections again
            String[] typeParts = paramObject.type.split(":");
            // A type without exactly one colon cannot name a namespace, so no prefetch is tried;
            // for example "ns:Name" splits into "ns" and "Name".
            if (typeParts.length != 2) {
               return null;
            }
            rootObjectLocator.prefetch(vcoService, typeParts[0]);
            // The second read depends on the prefetch having filled the service's connection list;
            // if it is still null, the method returns null.
            connections = vcoService.getSdkConnections();
         }
         if (connections != null) {
            for (ExtendedInventoryObjectRef connection : connections) {
               if (connection.objectRef.serverGuid.equals(serverGuid)) {
                  return connection.extendedData;
               }
            }
         }
      }
      return null;
   }
}
