/*
 * Answers the AboutInfo property for root nodes by fanning out one task per server through the
 * shared executor and returning what comes back. The property method picks the servers from the
 * reference type. collectAboutInfo wraps each server in a VcoServiceTask that installs that
 * server's context. The executor runs the tasks and drops null results and failed servers.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.concurrent.VcoServiceTask;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.PropertyProviderUtil;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.AboutInfo;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads {@link AboutInfo} property.
 *
 */
public class AboutInfoPropertyProvider
      extends AbstractProviderRegistryAdapter
      implements PropertyProviderBean {

   private final QueryService queryService;

   private final VcoSessionFactory sessionFactory;

   private final VcoExecutorService vcoExecutorService;


   public AboutInfoPropertyProvider(VcoSessionFactory sessionFactory, VcoExecutorService vcoExecutorService, QueryService queryService) {
      super();
      this.sessionFactory = sessionFactory;
      this.vcoExecutorService = vcoExecutorService;
      this.queryService = queryService;
   }

   @type(value = "vco:RootVcoNode,vco:RootWorkflowCategory")
   public List<AboutInfo> getAboutInfo(final VcoRefType mor) {
      return PropertyProviderUtil.fetchProperty(new Callable<List<AboutInfo>>() {
         @Override
         public List<AboutInfo> call() throws Exception {

            // A root node covers every known server; the other annotated type, the root workflow
            // category, is resolved to the single server named by its server guid.
            if ("vco:RootVcoNode".equals(mor.getType())) {
               List<VcoService> services = sessionFactory.getVcoServices();
               return collectAboutInfo(services);
            } else {
               // else if type is vco:RootWorkflowCategory
               VcoService service = sessionFactory.getVcoServiceByVcoGuid(mor.getServerGuid());
               return collectAboutInfo(Arrays.asList(service));
            }
         }
      });
   }

   /** aggregates data from possible multiple servers */
   private List<AboutInfo> collectAboutInfo(List<VcoService> services) {
      List<Callable<AboutInfo>> tasks = new ArrayList<>(services.size());
      for (VcoService service : services) {
         // Passing null makes the task take the current session token at the moment it is built
         // here.
         tasks.add(new VcoServiceTask<AboutInfo>(null, service) {
            @Override
            protected AboutInfo doCall(VcoService vcoService) throws Exception {
               Configuration configuration = vcoService.getConfiguration();
               return queryService.getAboutInfo(configuration);
            }
         });
      }
      // With one server the task runs inline on this thread; with several they run in the pool.
      // Either way the list can be shorter than the server list, since failures are logged and
      // skipped.
      return vcoExecutorService.executeAndWaitForResults(tasks);
   }

}
