/*
 * Supplies counter properties for the root nodes. Active workflow executions, user interactions
 * and scheduled tasks are summed over the servers the reference selects, and the number of known
 * servers is also reported. Each server is queried in its own VcoServiceTask through the shared
 * executor, which installs that server's context for the three queries. The per-server results are
 * then added into one ActiveObjectCounters.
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
import com.vmware.vco.ui.ActiveObjectCounters;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads {@link ActiveObjectCounters} property.
 *
 */
public class CountersPropertyProvider
      extends AbstractProviderRegistryAdapter
      implements PropertyProviderBean {


   private final QueryService queryService;

   private final VcoSessionFactory sessionFactory;

   private final VcoExecutorService vcoExecutorService;


   public CountersPropertyProvider(VcoSessionFactory sessionFactory, VcoExecutorService vcoExecutorService, QueryService queryService) {
      super();
      this.sessionFactory = sessionFactory;
      this.vcoExecutorService = vcoExecutorService;
      this.queryService = queryService;
   }

   @type(value = "vco:RootVcoNode,vco:RootWorkflowCategory")
   public ActiveObjectCounters getActiveObjectCounters(final VcoRefType mor) {
      return PropertyProviderUtil.fetchProperty(new Callable<ActiveObjectCounters>() {
         @Override
         public ActiveObjectCounters call() throws Exception {

            // A root node means all servers; otherwise the reference's server guid picks one
            // server, so the totals are that server's own figures.
            if ("vco:RootVcoNode".equals(mor.getType())) {
               List<VcoService> services = sessionFactory.getVcoServices();
               return collectCounters(services);
            } else {
               // else if type is vco:RootWorkflowCategory
               VcoService service = sessionFactory.getVcoServiceByVcoGuid(mor.getServerGuid());
               return collectCounters(Arrays.asList(service));
            }
         }
      });
   }


   @type(value = "vco:RootVcoNode,vco:RootWorkflowCategory")
   public Integer getVcoServicesCount(final VcoRefType mor) {
      return PropertyProviderUtil.fetchProperty(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            // Counts every known server whatever the reference type, so a workflow category
            // reference gets the same value as the root node.
            return sessionFactory.getVcoServices().size();
         }
      });
   }

   /** collects counters from one or multiple servers */
   private ActiveObjectCounters collectCounters(List<VcoService> services) {
      ActiveObjectCounters counters = new ActiveObjectCounters();

      List<Callable<ActiveObjectCounters>> tasks = new ArrayList<>(services.size());
      for (VcoService service : services) {
         // With a null token, the task takes the current session token when it is built.
         tasks.add(new VcoServiceTask<ActiveObjectCounters>(null, service) {
            @Override
            protected ActiveObjectCounters doCall(VcoService vcoService) throws Exception {
               Configuration configuration = vcoService.getConfiguration();

               // Each task fills its own instance, so no counter object is shared between pool
               // threads; the three queries run one after another against the same configuration.
               ActiveObjectCounters counters = new ActiveObjectCounters();
               counters.workflowExecutions = queryService.getWorkflowExecutionCounter(configuration);
               counters.userInteractions = queryService.getUserInteractionCounter(configuration);
               counters.scheduledTasks = queryService.getScheduledTasksCounter(configuration);
               return counters;
            }
         });
      }

      List<ActiveObjectCounters> results = vcoExecutorService.executeAndWaitForResults(tasks);
      // Servers that failed or returned null are absent from results, so the totals cover only the
      // servers that answered; for example, servers reporting 3 and 5 workflow executions add 8 to
      // the new object's starting value.
      for (ActiveObjectCounters result : results) {
         counters.workflowExecutions += result.workflowExecutions;
         counters.userInteractions += result.userInteractions;
         counters.scheduledTasks += result.scheduledTasks;
      }
      return counters;
   }

}
