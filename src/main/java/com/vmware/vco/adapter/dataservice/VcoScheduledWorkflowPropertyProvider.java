/*
 * Supplies three properties of the vco:VcoScheduledWorkflow type: whether the scheduled task can
 * be executed, whether it can be edited, and a map combining both with the right to execute the
 * task's workflow. Each getter wraps its work in a Callable handed to
 * PropertyProviderUtil.fetchProperty. Inside the Callable, the reference's segment is converted to
 * a catalog href, and the server guid selects the VcoService whose configuration is used.
 * TaskService then loads the CatalogItem the flags are read from. Each getter repeats this whole
 * lookup on its own.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.CatalogUtil;
import com.vmware.vco.adapter.util.PropertyProviderUtil;
import com.vmware.vco.adapter.util.RightsUtil;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.TaskService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vise.core.model.BooleanDataObject;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.type;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Class that retrieves the executable, editable and privilege values for scheduled workflows
 *
 */
public class VcoScheduledWorkflowPropertyProvider
		implements PropertyProviderBean {

	/**
	 * Resolves a reference's server guid to the VcoService whose configuration addresses the
	 * catalog queries.
	 */
	private final VcoSessionFactory sessionFactory;
	private final TaskService taskService;
	private final QueryService queryService;

	public VcoScheduledWorkflowPropertyProvider(VcoSessionFactory sessionFactory,
			TaskService taskService, QueryService queryService) {
		this.sessionFactory = sessionFactory;
		this.taskService = taskService;
		this.queryService = queryService;
	}

	@type("vco:VcoScheduledWorkflow")
	public BooleanDataObject getExecutable(final VcoRefType task) {

		return PropertyProviderUtil.fetchProperty(new Callable<BooleanDataObject>() {

			@Override
			public BooleanDataObject call() throws Exception {
				// The reference's segment names the task, and it is converted to the catalog href
				// that the details lookup takes.
				String taskHref = CatalogUtil.taskToCatalogTask(task.getSegment());
				Configuration configuration = sessionFactory.getVcoServiceByVcoGuid(task.getServerGuid())
						.getConfiguration();
				CatalogItem taskCatalogDetails = taskService.getTaskCatalogDetails(configuration, taskHref);
				BooleanDataObject bdo = new BooleanDataObject();
				// Only the catalog entry's can-execute flag is exposed here; getEditable follows
				// the same steps and reads can-edit instead.
				bdo.setValue(taskCatalogDetails.getCanExecute());
				return bdo;
			}

		});

	}

	@type("vco:VcoScheduledWorkflow")
	public BooleanDataObject getEditable(final VcoRefType task) {

		return PropertyProviderUtil.fetchProperty(new Callable<BooleanDataObject>() {

			@Override
			public BooleanDataObject call() throws Exception {
				String taskHref = CatalogUtil.taskToCatalogTask(task.getSegment());
				Configuration configuration = sessionFactory.getVcoServiceByVcoGuid(task.getServerGuid())
						.getConfiguration();
				CatalogItem taskCatalogDetails = taskService.getTaskCatalogDetails(configuration, taskHref);
				BooleanDataObject bdo = new BooleanDataObject();
				bdo.setValue(taskCatalogDetails.getCanEdit());
				return bdo;
			}

		});

	}

	/**
	 * Returns three flags in one map keyed editable, executable and workflowExecutable, so a
	 * single fetch covers what the other two getters return plus the workflow right.
	 */
	@type("vco:VcoScheduledWorkflow")
	public HashMap<String, Boolean> getPrivileges(final VcoRefType task) {
		return PropertyProviderUtil.fetchProperty(new Callable<HashMap<String, Boolean>>() {

			@Override
			public HashMap<String, Boolean> call() throws Exception {
				String taskHref = CatalogUtil.taskToCatalogTask(task.getSegment());
				// The VcoService itself is kept, not just its configuration, because the rights
				// check below takes it as an argument.
				VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(task.getServerGuid());
				Configuration configuration = vcoService.getConfiguration();
				CatalogItem taskCatalogDetails = taskService.getTaskCatalogDetails(configuration, taskHref);
				// The right is checked on the workflow the task runs, found through its workflow
				// href, and is separate from the task's own can-execute flag.
				boolean canExecuteWorkflow = RightsUtil.hasExecuteRightsOnWorkflow(taskCatalogDetails.getWorkflowHref(), vcoService, queryService);

				HashMap<String, Boolean> result = new HashMap<String, Boolean>();
				result.put("editable", taskCatalogDetails.getCanEdit());
				result.put("executable", taskCatalogDetails.getCanExecute());
				result.put("workflowExecutable", canExecuteWorkflow);
				return result;
			}
		});
	}
}
