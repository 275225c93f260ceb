/*
 * Answers data-service queries for user-interaction run records, which are held by one or more
 * connected vCO services. getData runs each QuerySpec through processQuery. A query whose
 * constraint is an object-identity reference reads one server: either a single interaction or all
 * of them, chosen by the reference's segment. Any other accepted constraint fans out one task per
 * registered service through the shared executor. Both paths produce Result pairs of server guid
 * and interactions, which buildResult turns into result items whose references point back to each
 * interaction.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.concurrent.VcoServiceTask;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.mapper.WorkflowRunInfoToResultItems;
import com.vmware.vco.session.UserInteractionService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;
import com.vmware.vise.core.model.CompositeException;
import com.vmware.vise.data.Constraint;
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
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter responsible for providing the user interaction items
 */
public class UserInteractionItemProcessor extends AbstractVcoDataProviderAdapter
      implements DataProviderAdapter {
   private static final Logger LOG = LoggerFactory.getLogger(WorkflowRunInfoProcessor.class);

   /**
    * Fetches interactions for a service configuration; both the single-server branch and the
    * per-service tasks call it.
    */
   private final UserInteractionService userInteractionService;

   /**
    * Creates new instance of the class.<br />
    * Arguments must be non-null
    * 
    * @param sessionFactory
    *           - factory for VcoService objects
    * @param vcoExecutorService
    *           - executor service
    * @param userInteractionService
    *           - user interraction service
    */
   public UserInteractionItemProcessor(VcoSessionFactory sessionFactory,
         VcoExecutorService vcoExecutorService,
         UserInteractionService userInteractionService) {
      super(sessionFactory, vcoExecutorService);

      this.userInteractionService = userInteractionService;
   }

   @Override
   protected String[] getProvidedTypes() {
      // validateSpec compares targetType against this same literal, so the two strings must change
      // together.
      return new String[] { "vco:UserInteractionRunInfo" };
   }

   @Override
   public Response getData(RequestSpec request) {
      // Each QuerySpec gets its own ResultSet at the same index, so a query that throws becomes an
      // error result set in its own slot while later queries still run.
      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecs = request.querySpec;
      ResultSet[] resultSets = new ResultSet[querySpecs.length];
      for (int i = 0; i < querySpecs.length; i++) {
         QuerySpec query = querySpecs[i];
         try {
            // Perform search for user interaction item.
            resultSets[i] = processQuery(query);
         } catch (Exception e) {
            LOG.error("Error performing user interaction item search", e);
            resultSets[i] = ResultUtil.newErrorResultSet(e);
         } finally {
            // Runs in finally so error result sets also carry the query name; the null check skips
            // a slot that was left unset.
            if (resultSets[i] != null) {
               resultSets[i].queryName = query.name;
            }
         }
      }
      Response response = new Response();
      response.resultSet = resultSets;
      return response;
   }

   /**
    * Support 2 cases:
    * 1. If the query is ObjectIdentity constraint with vco ref as target
    * a) if the ref has a segment then the single user interaction it
    * points to is fetched from the corresponding vco service
    * b) otherwise all user interactions of that vco service are fetched
    * 2. Otherwise it will iterate over all the vco services and
    * get the user interactions of each of them
    * 
    * @param spec
    * @return the result set of the query
    */
   private ResultSet processQuery(QuerySpec spec) {
      // Validate querySpec.
      Constraint constraint = validateSpec(spec);
      // A spec that fails validation yields an empty result, not an error.
      if (constraint == null) {
         return ResultUtil.newEmptyResultSet();
      }

      if (constraint instanceof ObjectIdentityConstraint) {
         // OI query
         VcoRefType mor = (VcoRefType) ((ObjectIdentityConstraint) constraint).target;
         VcoService vcoService = sessionFactory.
               getVcoServiceByVcoGuid(mor.getServerGuid());
         // An unknown server guid gives an empty result rather than an error.
         if (vcoService == null) {
            return ResultUtil.newEmptyResultSet();
         }

         List<WorkflowRunInfo> runs;
         // A null or empty segment means the reference names the whole server. For example, guid G
         // with segment "" returns every interaction of G, while segment S fetches only the
         // interaction whose href is S.
         if (StringUtil.isNullOrEmpty(mor.getSegment())) {
            runs = getUserInteractionsForVco(vcoService);
         } else {
            WorkflowRunInfo singleRun =
                  this.userInteractionService.getUserInteraction(
                        vcoService.getConfiguration(), mor.getSegment());
            // Wrapped in a one-element list so buildResult treats both branches the same way.
            runs = Arrays.asList(singleRun);
         }

         Result result = new Result();
         result.interactions = runs;
         result.serviceGuid = vcoService.getServiceGuid();
         return buildResult(Arrays.asList(result), spec.name, constraint.targetType);
      }

      // Reached for any accepted constraint that is not an identity constraint: one task is built
      // per registered service, and their Results are merged by buildResult.
      List<VcoService> services = sessionFactory.getVcoServices();
      List<Callable<Result>> tasks =
            new ArrayList<Callable<Result>>(services.size());

      for (final VcoService singleService : services) {
         tasks.add(new VcoServiceTask<Result>(null, singleService) {
             @Override
             protected Result doCall(VcoService vcoService) throws Exception {
                // The service's guid is stored with its interactions so buildResult can tag each
                // item with the server it came from.
                Result result = new Result();
                List<WorkflowRunInfo> runs = userInteractionService.
                      getAllUserInteractions(vcoService.getConfiguration());
                result.interactions = runs;
                result.serviceGuid = vcoService.getServiceGuid();
                return result;
            }
         });
      }

      List<Result> results = this.vcoExecutorService
            .executeAndWaitForResults(tasks);

      return buildResult(results, spec.name, constraint.targetType);
   }

   /**
    * Validate provided QuerySpec object
    *
    * @param querySpec QuerySpec object
    * @return null if the Constraint object is invalid, and Constraint object
    * if it's valid
    */
   private Constraint validateSpec(QuerySpec querySpec) {
      // A missing resourceSpec is logged at debug level and treated as invalid.
      if (querySpec.resourceSpec == null) {
         LOG.debug("Provided null resourceSpec data");
         return null;
      }

      // The constraint is typed as Constraint, so any non-null value passes both instanceof tests.
      // This check therefore rejects only a null constraint, because instanceof is false for null.
      if (!(querySpec.resourceSpec.constraint instanceof ObjectIdentityConstraint) &&
            !(querySpec.resourceSpec.constraint instanceof Constraint)) {
         LOG.debug("Provided incompatible constraint: " +
               querySpec.resourceSpec.constraint);
         return null;
      }

      // The literal is the receiver, so a null targetType gives false and is rejected rather than
      // throwing.
      if (!"vco:UserInteractionRunInfo".
            equals(querySpec.resourceSpec.constraint.targetType)) {
         LOG.debug("{} called for unknown type {}", this.getClass().getName(),
               querySpec.resourceSpec.constraint.targetType);
         return null;
      }

      return querySpec.resourceSpec.constraint;
   }

   private List<WorkflowRunInfo> getUserInteractionsForVco(VcoService service) {
      return this.userInteractionService.
         getAllUserInteractions(service.getConfiguration());
   }

   /**
    * Flattens every Result's interactions into one item list. Each item's reference is built from
    * the owning server guid, the requested target type and the interaction's href as segment, the
    * same form the identity branch of processQuery reads back. Conversion errors are collected per
    * item, so one failing item is left out without dropping the rest.
    */
   private ResultSet buildResult(List<Result> results,
         String name,
         String targetType) {
      ResultSet resultSet = new ResultSet();

      List<Exception> exceptions = new ArrayList<Exception>();

      List<ResultItem> items = new ArrayList<ResultItem>();

      for (Result result : results) {
         for (WorkflowRunInfo item : result.interactions) {
            VcoRefType singleMor = new VcoRefType();
            singleMor.setServerGuid(result.serviceGuid);
            singleMor.setType(targetType);
            singleMor.setSegment(item.getHref());

            WorkflowRunInfoToResultItems builder = new WorkflowRunInfoToResultItems();
            try {
               // A missing state is set to "waiting" on the interaction object itself before
               // conversion, so the caller's object is changed.
               if (StringUtil.isNullOrEmpty(item.getState())) {
                  item.setState("waiting");
               }
               List<ResultItem> resultItems = Arrays.asList(builder.resultItems(item,
                     singleMor, null));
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

      // Wraps whatever was collected; the list is empty when every item converted.
      resultSet.error = new CompositeException(exceptions);
      resultSet.queryName = name;
      resultSet.items = items.toArray(new ResultItem[items.size()]);

      return resultSet;
   }

   /**
    * Pairs a server guid with the interactions read from that server; this is the common output of
    * both query paths.
    */
   private static class Result {
      public String serviceGuid;
      public List<WorkflowRunInfo> interactions;
   }
}
