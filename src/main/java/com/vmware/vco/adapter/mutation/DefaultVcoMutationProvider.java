package com.vmware.vco.adapter.mutation;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.specs.DefaultVcoChangeSpec;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vim.binding.vmodl.RuntimeFault;
import com.vmware.vim.binding.vmodl.fault.HostCommunication;
import com.vmware.vise.core.model.OperationResult;
import com.vmware.vise.core.model.ValidationResult;
import com.vmware.vise.data.mutation.MutationProvider;
import com.vmware.vise.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Applies the configuration changes for each new vco.
 */
public class DefaultVcoMutationProvider implements MutationProvider {

   protected VcoSessionFactory sessionFactory;

   public DefaultVcoMutationProvider(VcoSessionFactory sessionFactory) {
      this.sessionFactory = sessionFactory;
   }

   /**
    * apply the new configuration to vco in the session factory.
    * @return the operation result, holding the error if one occurred
    */
   public OperationResult apply(VcoRefType moRef, DefaultVcoChangeSpec spec) {
      OperationResult result = new OperationResult();
      // Any failure, including a malformed address, is reported in the result rather than thrown.
      try {
         String vcoGuidOrAddress = computeVcoGuidOrAddress(spec);
         sessionFactory
               .applyVcoServiceConfiguration(spec.vcGuid, vcoGuidOrAddress, spec.fixed);
      } catch (Exception e) {
         result.error = e;
      }
      return result;
   }

   /**
    * try to connect to the new vco service and return any exception as soon as we have it
    */
   public ValidationResult validate(VcoRefType entity, DefaultVcoChangeSpec spec) {
      ValidationResult result = new ValidationResult();
      result.entity = entity;
      try {
         String vcoAddressToProbe = computeVcoGuidOrAddress(spec);
         sessionFactory.probeConnectivity(vcoAddressToProbe);
      } catch (Exception e) {
         // Every failure is wrapped as a HostCommunication fault so callers see one fault type;
         // the original stays as the cause.
         HostCommunication fault = new HostCommunication();
         fault.setMessage(e.getMessage());
         fault.setStackTrace(e.getStackTrace());
         fault.initCause(e);
         // Only vmodl runtime faults are also set as the fault cause.
         if (e instanceof RuntimeFault) {
            fault.setFaultCause(e);
         }
         result.error = fault;
      }

      return result;
   }

   private String computeVcoGuidOrAddress(DefaultVcoChangeSpec spec)
         throws MalformedURLException, URISyntaxException {
      String vcoGuidOrAddress;
      // A non-fixed value is passed through unchanged, since it may be a GUID rather than an
      // address.
      if (!spec.fixed) {
         vcoGuidOrAddress = spec.vcoGuidOrAddress;
      } else {
         URI uri = new URI(spec.vcoGuidOrAddress);
         String scheme = uri.getScheme();
         String host = uri.getHost();
         int port = uri.getPort();

         if (StringUtil.isNullOrEmpty(scheme)) {
            scheme = "https";
         }
         // A bare value such as "myhost" parses as a path with no host, so the path is used as the
         // host.
         if (StringUtil.isNullOrEmpty(host)) {
            // a host-like value was passed in the getPath() (e.g. hostOrIp)
            host = uri.getPath();
         }
         if (port == -1) {
            port = 8281;
         }

         // build the uri from its constituent parts
         uri = new URI(scheme, null, host, port, null, null, null);
         vcoGuidOrAddress = uri.toString();
      }
      return vcoGuidOrAddress;
   }
}
