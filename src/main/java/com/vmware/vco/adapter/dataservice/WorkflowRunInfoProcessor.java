/*
 * Answers data queries for vco:WorkflowRunInfo objects in two ways. getData runs each QuerySpec
 * through processQuery, which validates the constraint first. A WorkflowRunInfoCriteria triggers a
 * search over one or all VcoServices in parallel through the inherited executor. An
 * ObjectIdentityConstraint loads a single run by reference, adding its log events only when the
 * logs property is requested. Both paths turn runs into ResultItems with
 * WorkflowRunInfoToResultItems, and each query's ResultSet ends up at the matching index of the
 * response.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.concurrent.VcoServiceTask;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.mapper.WorkflowRunInfoToResultItems;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.session.WorkflowService;
import com.vmware.vco.ui.model.workflow.WorkflowRunEvent;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfoCriteria;
import com.vmware.vise.core.model.CompositeException;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.ResourceSpec;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.StringUtil;
import com.vmware.vise.util.ValidationUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Uses the sessionFactory, vcoExecutorService and LOG members inherited from
 * AbstractVcoDataProviderAdapter.
 */
public class WorkflowRunInfoProcessor extends AbstractVcoDataProviderAdapter implements DataProviderAdapter {

    /**
     * Fetches run info and run logs from a vCO configuration; both query paths use it.
     */
    private final WorkflowService workflowService;

    public WorkflowRunInfoProcessor(final VcoSessionFactory sessionFactory,
                                  final VcoExecutorService vcoExecutorService,
                                  final WorkflowService workflowService) {
        super(sessionFactory, vcoExecutorService);
        this.workflowService = workflowService;
    }

    @Override
    protected String[] getProvidedTypes() {
        // The single type this adapter reports; validateSpec checks queries against the same
        // string.
        return new String[]{"vco:WorkflowRunInfo"};
    }

    @Override
    public Response getData(RequestSpec request) throws Exception {
    	ValidationUtil.paramsNotNull(request);
        QuerySpec[] querySpecs = request.querySpec;
    	// One ResultSet per QuerySpec at the same index; an entry stays null when processQuery
    	// returns null, as it does for an invalid spec.
    	ResultSet[] resultSets = new ResultSet[querySpecs.length];

        // we will execute each query, and return its results
        for (int i = 0; i < querySpecs.length; i++) {
            QuerySpec query = querySpecs[i];
            try {
            	resultSets[i] = processQuery(query);
			} catch (Exception e) {
				// A failing query becomes an error ResultSet at its own index and the loop
				// continues; with three specs where the second throws, the response holds result,
				// error, result.
				LOG.error("Error performing workflow run info search", e);
				resultSets[i] = ResultUtil.newErrorResultSet(e);
			} finally {
				// The query name is copied in both the success and error cases; null entries from
				// unmatched specs are left as they are.
				if (resultSets[i] != null) {
					resultSets[i].queryName = query.name;
				}
			}
        }

        Response response = new Response();
        response.resultSet = resultSets;
        return response;
    }

    private ResultSet processQuery(QuerySpec spec) {
    	// validateSpec returns null for any unsupported spec, and null matches neither instanceof
    	// test, so such a spec reaches the final return of null.
    	Constraint constraint = validateSpec(spec);
    	if (constraint instanceof WorkflowRunInfoCriteria) {
    		WorkflowRunInfoCriteria criteria = (WorkflowRunInfoCriteria) constraint;
    		return getExecutionByManagedEntity(criteria, spec.name);
    	} else if (constraint instanceof ObjectIdentityConstraint) {
    		ObjectIdentityConstraint oic = (ObjectIdentityConstraint) constraint;
    		VcoRefType executionMor = (VcoRefType) oic.target;
    		// A reference without a server guid searches all services, but only the first
    		// service's configuration is used for the lookup.
    		List<VcoService> vcoServices = getServices(executionMor.getServerGuid());
    		if (vcoServices.isEmpty()) {
    			return null;
    		}
    		Configuration configuration = vcoServices.get(0).getConfiguration();
			// The run is looked up by reference with no criteria, and the first run in the
			// returned list becomes the result.
			List<WorkflowRunInfo> runs = workflowService.getWorkflowRunInfo(configuration, executionMor, null);

			// logs are only loaded when requested
			List<WorkflowRunEvent> events = null;
			if (areLogsRequested(spec.resourceSpec)) {
				events = workflowService.getWorkflowRunInfoLogs(configuration, executionMor);
				// sort the log events by date
				Collections.sort(events, new WorkflowRunDateComparator());
			}

			// Exceptions from the result builder are stored on this ResultSet instead of being
			// thrown; in that case the set is this empty one with only its error filled in.
			ResultSet resultSet = new ResultSet();
			try {
				resultSet = buildResult(runs.get(0), spec.name, executionMor, events);
			} catch (IllegalArgumentException e) {
				resultSet.error = e;
			} catch (SecurityException e) {
				resultSet.error = e;
			} catch (IllegalAccessException e) {
				resultSet.error = e;
			} catch (InvocationTargetException e) {
				resultSet.error = e;
			} catch (NoSuchMethodException e) {
				resultSet.error = e;
			}
			return resultSet;
    	}
    	return null;
    }

    /**
     * Returns the constraint to use, or null when the spec has no resource spec, has an
     * unsupported constraint kind, or targets something other than a workflow run; processQuery
     * treats null as no result.
     */
    private Constraint validateSpec(QuerySpec querySpec) {

    	//Resource spec is mandatory
        if (querySpec.resourceSpec == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Provided null resourceSpec data");
            }
            return null;
        }

        //check the kind of constraint of queried resource spec
        if (!(querySpec.resourceSpec.constraint instanceof WorkflowRunInfoCriteria) && !(querySpec.resourceSpec.constraint instanceof ObjectIdentityConstraint)) {
        	if (LOG.isDebugEnabled()) {
        		LOG.debug("Provided incompatible constraint: " + querySpec.resourceSpec.constraint);
        	}
        	return null;
        }

        // A constraint whose targetType differs still passes if it is an object identity whose
        // VcoRefType target has type vco:WorkflowRunInfo; a criteria constraint with another
        // targetType is rejected.
        if (!"vco:WorkflowRunInfo".equals(querySpec.resourceSpec.constraint.targetType)) {
        	if (!(querySpec.resourceSpec.constraint instanceof ObjectIdentityConstraint)) {
	        	if (LOG.isDebugEnabled()) {
					LOG.debug("%s called for unknown type %s",
							this.getClass().getName(),
							querySpec.resourceSpec.constraint.targetType);
	        	}
	            return null;
        	}
        	ObjectIdentityConstraint constraint = (ObjectIdentityConstraint) querySpec.resourceSpec.constraint;
        	if (!(constraint.target instanceof VcoRefType)) {
	        	if (LOG.isDebugEnabled()) {
	        		LOG.debug("Provided incompatible object identity: " + constraint.target.toString());
	        	}
	        	return null;
        	}

			if (!"vco:WorkflowRunInfo".equals(((VcoRefType) constraint.target).getType())) {
				if (LOG.isDebugEnabled()) {
					LOG.debug("%s called for unknown type %s",
							this.getClass().getName(),
							((VcoRefType) constraint.target).getType());
				}
				return null;
			}
        }
        return querySpec.resourceSpec.constraint;
    }

    /**
     * Runs the criteria search on every selected service at the same time and merges all of their
     * runs into one ResultSet.
     */
    private ResultSet getExecutionByManagedEntity(final WorkflowRunInfoCriteria criteria, String name) {

        List<VcoService> services = getServices(criteria.getServerGuid());
		// One task per service; each task captures the criteria and records its service guid
		// alongside the runs, so that references can later be built with the right server guid.
		List<Callable<Result>> tasks = new ArrayList<Callable<Result>>(services.size());
    	for (final VcoService singleService : services) {
    		tasks.add(new VcoServiceTask<Result>(null, singleService) {

				@Override
				protected Result doCall(VcoService vcoService) throws Exception {

					Result result = new Result();
					List<WorkflowRunInfo> runs = workflowService.getWorkflowRunInfo(vcoService.getConfiguration(), null, criteria);
					result.runs = runs;
					result.serviceGuid = vcoService.getServiceGuid();
					return result;
				}
    		});
    	}
    	// Waits until the executor returns the task results, which buildResult then flattens.
    	List<Result> results = vcoExecutorService.executeAndWaitForResults(tasks);
    	return buildResult(results, name);
    }

	/**
	 * A null or empty guid selects every service from the session factory; otherwise the list
	 * holds the one matching service. It is empty when the guid is unknown, so the criteria path
	 * creates no tasks and the identity path returns null.
	 */
	private List<VcoService> getServices(String serverGuid) {
		if (StringUtil.isNullOrEmpty(serverGuid)) {
			return sessionFactory.getVcoServices();
		}
		List<VcoService> services = new ArrayList<VcoService>();
		VcoService vcoService = sessionFactory.getVcoServiceByVcoGuid(serverGuid);
		if (vcoService != null) {
			services.add(vcoService);
		}
		return services;
	}

	/**
	 * True as soon as any property spec lists the name logs; a null propertySpecs array means no
	 * properties were requested, so no logs.
	 */
	private boolean areLogsRequested(ResourceSpec spec) {
		if (spec.propertySpecs == null) {
			return false;
		}
		for (PropertySpec propSpec : spec.propertySpecs) {
			for (String propertyName : propSpec.propertyNames) {
				if ("logs".equals(propertyName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Flattens the runs of each service into ResultItems; builder exceptions are collected rather
	 * than thrown, so one bad run does not drop the others.
	 */
	private ResultSet buildResult(List<Result> results, String name) {

		ResultSet resultSet = new ResultSet();
		List<Exception> exceptions = new ArrayList<Exception>();
		List<ResultItem> items = new ArrayList<ResultItem>();
		for (Result result : results) {
			for (WorkflowRunInfo item : result.runs) {
					// Each run's reference combines the guid of the service that returned it with
					// the run's href as its segment; two services returning three and two runs
					// produce five references.
					VcoRefType singleMor = new VcoRefType();
					singleMor.setServerGuid(result.serviceGuid);
					singleMor.setType("vco:WorkflowRunInfo");
					singleMor.setSegment(item.getHref());

					WorkflowRunInfoToResultItems builder = new WorkflowRunInfoToResultItems();
					try {
						// no logs are requested in this context
						List<ResultItem> resultItems = Arrays.asList(builder.resultItems(item, singleMor, null));
						items.addAll(resultItems);
					} catch (IllegalArgumentException e) {
						exceptions.add(e);
					} catch (SecurityException e) {
						exceptions.add(e);
					} catch (IllegalAccessException e) {
						exceptions.add(e);
					} catch (InvocationTargetException e) {
						exceptions.add(e);
					} catch (NoSuchMethodException e) {
						exceptions.add(e);
					}
			}
		}


		// The error is set from the collected list on every call, including when that list is
		// empty.
		resultSet.error = new CompositeException(exceptions);
		resultSet.queryName = name;
		resultSet.items = items.toArray(new ResultItem[items.size()]);
		return resultSet;
	}

	/**
	 * Builds the single-run result, including the sorted log events when they were loaded; builder
	 * exceptions propagate to processQuery.
	 */
	private ResultSet buildResult(WorkflowRunInfo info, String querySpecName, VcoRefType mor, List<WorkflowRunEvent> events) throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		ResultSet result = new ResultSet();

		WorkflowRunInfoToResultItems builder = new WorkflowRunInfoToResultItems();
		result.items = builder.resultItems(info, mor, events);
		result.queryName = querySpecName;
		// The count equals the number of items the builder produced for this one run.
		result.totalMatchedObjectCount = result.items.length;
		return result;
	}

	/**
	 * Pairs a service's guid with the runs it returned, carrying both from the parallel tasks to
	 * buildResult.
	 */
	private static class Result {
		public String serviceGuid;
		public List<WorkflowRunInfo> runs;
	}

	/**
	 * Orders log events by ascending date using the dates' own compareTo.
	 */
	private class WorkflowRunDateComparator implements Comparator<WorkflowRunEvent> {

		@Override
		public int compare(WorkflowRunEvent o1, WorkflowRunEvent o2) {
			return o1.getDate().compareTo(o2.getDate());
		}

	  }

}
