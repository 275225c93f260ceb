package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.PropertyProviderUtil;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.adapter.util.ViseUtil;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.administration.VcToVcoConnectionConfiguration;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.type;
import com.vmware.vise.data.query.util.QueryExecutor;
import com.vmware.vise.vim.commons.VimSessionUtil;
import com.vmware.vise.vim.commons.vcservice.VcService;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The class is responsible for retrieving vco service references.
 */
public class VcoServicePropertyProvider implements PropertyProviderBean {

	private final VcoSessionFactory sessionFactory;
	private final QueryExecutor queryExecutor;

	public VcoServicePropertyProvider(VcoSessionFactory sessionFactory, QueryExecutor queryExecutor) {
		this.sessionFactory = sessionFactory;
		this.queryExecutor = queryExecutor;
	}

	/**
	 * Retrieves all Vco Services for given Vc
	 * @param moRef managed object reference
	 * @return All Vco Services from given Vc
	 */
	@type("ServiceInstance,Folder")
	public VcoRefType[] getVcoServices(final ManagedObjectReference moRef) {
		return PropertyProviderUtil.fetchProperty(new Callable<VcoRefType[]>() {

			@Override
			public VcoRefType[] call() throws Exception {
				VcService vcService = VimSessionUtil.getService(moRef.getServerGuid());

				// A null list from the session factory yields an empty array rather than an error.
				List<VcoService> vcoSevices = sessionFactory.getVcoServicesForVc(vcService);
				List<VcoRefType> vcoMors = new ArrayList<VcoRefType>();

				if(null != vcoSevices) {
					for (VcoService vcoService : vcoSevices) {
						vcoMors.add(createVcoMor(vcoService));
					}
				}

				return vcoMors.toArray(new VcoRefType[0]);
			}
		});
	}

	/**
	 * Retrieves default Vco Service for given Vc moRef
	 * @param moRef managed object reference
	 * @return default Vco Service for given Vc
	 */
	@type("ClusterComputeResource,ComputeResource,Datacenter,Datastore,DistributedVirtualPortgroup,DistributedVirtualSwitch,"
			+ "Folder,HostSystem,Network,ResourcePool,ServiceInstance,VirtualApp,VirtualMachine,StoragePod,VmwareDistributedVirtualSwitch")
	public VcoRefType getDefaultVcoService(final ManagedObjectReference moRef) {
		// Returns null when the given Vc has no default Vco service.
		return PropertyProviderUtil.fetchProperty(new Callable<VcoRefType>() {

			@Override
			public VcoRefType call() throws Exception {
				String serverGuid = moRef.getServerGuid();
				VcoService vcoService = sessionFactory.getDefaultVcoService(serverGuid);
				if (vcoService == null) {
					return null;
				}
				return createVcoMor(vcoService);
			}
		});
	}




	/**
	 * Retrieves the Vc to Vco connection configuration for given Vc.
	 * @param vCenterServer Vc's {@link ManagedObjectReference}
	 * @return Vc to Vco connection configuration for given Vc
	 */

	@type("ServiceInstance,Folder")
	public VcToVcoConnectionConfiguration getVcoConnectionConfiguration(final ManagedObjectReference vCenterServer) {
		return PropertyProviderUtil.fetchProperty(new Callable<VcToVcoConnectionConfiguration>() {

			@Override
			public VcToVcoConnectionConfiguration call() throws Exception {
				VcService vcService = VimSessionUtil.getService(vCenterServer.getServerGuid());
				return createConnectionConfiguration(vcService);
			}

		});
	}

	/**
	 * Retrieves all Vc to Vco connection configurations for all Vc's registered in VC Service.
	 * @return List with all Vc to Vco connection configurations from VC Service
	 */

	@type("vco:RootVcoNode")
	public List<VcToVcoConnectionConfiguration> getAllVcToVcoConfigurations(VcoRefType moRef) {
		return PropertyProviderUtil.fetchProperty(new Callable<List<VcToVcoConnectionConfiguration>>() {

			@Override
			public List<VcToVcoConnectionConfiguration> call() throws Exception {
				List<VcToVcoConnectionConfiguration> configs = new ArrayList<VcToVcoConnectionConfiguration>();
				Collection<VcService> services = ViseUtil.getVcServices();
				for (VcService service : services) {
					configs.add(createConnectionConfiguration(service));
				}
				return configs;
			}
		});
	}

	/**
	 * Builds a reference of type vco:RootVcoNode keyed by the Vco service guid, whose segment is
	 * the base URI of the service configuration.
	 */
	private VcoRefType createVcoMor(VcoService vcoService) {
		VcoRefType mor = new VcoRefType();
		mor.setServerGuid(vcoService.getServiceGuid());
		mor.setType("vco:RootVcoNode");
		URI uri = URIHelper.buildURI(vcoService.getConfiguration(), "");
		mor.setSegment(uri.toString());
		return mor;
	}

	/**
	 * The default server and the fixed flag come only from the default Vco service; when there is
	 * none, both stay unset.
	 */
	private VcToVcoConnectionConfiguration createConnectionConfiguration(VcService vcService) {
		VcToVcoConnectionConfiguration result = new VcToVcoConnectionConfiguration();

		result.vCenterServer = vcService.getServiceInstance().getContent().rootFolder;

		// vCenter name is queried separately from the service
		try {
			// Any failure reading the vCenter name leaves vCenterName unset and the rest of the
			// configuration is still built.
			result.vCenterName = (String) queryExecutor.getProperty(vcService.getServiceInstanceContent().rootFolder,
					"vCenterName");
		} catch (Exception e) {
			// not needed for the configuration so we will ignore it
		}

		VcoService defaultVcoService = sessionFactory.getDefaultVcoService(vcService.getServiceGuid());
		if (defaultVcoService != null) {
			result.defaultVcoServer = createVcoMor(defaultVcoService);
			// fixed is true only when the default service's configuration has the FIXED origin.
			result.fixed = defaultVcoService.getConfiguration().getOrigin() == Configuration.Origin.FIXED;
		}
		List<VcoService> vcoSevices = sessionFactory.getVcoServicesForVc(vcService);
		List<VcoRefType> vcoMors = new ArrayList<VcoRefType>();
		// The default server can be fixed and so be absent from vcoServers even though
		// defaultVcoServer refers to it. A null list leaves vcoServers empty.
		if(null != vcoSevices) {
			for (VcoService vcoService : vcoSevices) {
				// configurations with a fixed origin are not shown
				if(vcoService.getConfiguration().getOrigin() != Configuration.Origin.FIXED) {
					vcoMors.add(createVcoMor(vcoService));
				}
			}
		}
		result.vcoServers = vcoMors;
		return result;
	}
}
