/*
 * Answers data-service queries for vco:WorkflowItem and vco:WorkflowCategory objects by turning
 * each query constraint into calls on the workflow servers known to the session factory. getData
 * passes each QuerySpec through a type gate, then validation, then a dispatcher that picks a
 * handler by constraint kind: identity lookups, parent/child and more-action relations, property
 * searches, composite combinations, workflow-id filters, or an unfiltered listing. Listing and
 * search handlers run one task per server on the shared executor and merge the per-server lists.
 * Identity and relation handlers address the single server named by the GUID in the target
 * reference. All handlers build ResultItems through shared createResultItem and
 * createPropertyValue helpers, which key each item by a URI made from server GUID, type and href
 * segment.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.concurrent.VcoExecutorService;
import com.vmware.vco.adapter.concurrent.VcoServiceTask;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.util.QueryResultUtil;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.data.uri.ModelObjectUriRef;
import com.vmware.vco.data.uri.ModelObjectUriResolver;
import com.vmware.vco.model.InventorySearchCriteria;
import com.vmware.vco.session.QueryService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.session.VcoSessionFactory;
import com.vmware.vco.session.WorkflowService;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vco.ui.model.operation.Category;
import com.vmware.vco.ui.model.operation.Operation;
import com.vmware.vco.ui.model.workflow.WorkflowInfo;
import com.vmware.vise.core.model.CompositeException;
import com.vmware.vise.data.Constraint;
import com.vmware.vise.data.PropertySpec;
import com.vmware.vise.data.query.CompositeConstraint;
import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.DataProviderAdapter;
import com.vmware.vise.data.query.ObjectIdentityConstraint;
import com.vmware.vise.data.query.PropertyConstraint;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.QuerySpec;
import com.vmware.vise.data.query.RelationalConstraint;
import com.vmware.vise.data.query.RequestSpec;
import com.vmware.vise.data.query.Response;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;
import com.vmware.vise.util.StringUtil;
import com.vmware.vise.util.ValidationUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

/**
 * This class is intended to serve workflow and category requests.
 *
 */
public class WorkflowCategoryProcessor
      extends AbstractVcoDataProviderAdapter
      implements DataProviderAdapter {
   private static final Logger LOG
         = LoggerFactory.getLogger(WorkflowCategoryProcessor.class);

   /**
    * Property names a query may request. The search and identity handlers check them with
    * propertyRequested and fill in only what was asked for, while the listing, filter and
    * more-action paths always emit their fixed set.
    */
   private static final String NAME_PROPERTY = "name";
   private static final String CATEGORY_NAME_PROPERTY = "categoryName";
   private static final String DESCRIPTION_PROPERTY = "description";
   private static final String PARAMETERS_PROPERTY = "parameters";
   private static final String DISABLED_OPERATIONS_PROPERTY =
         "disabledOperations";
   private static final String SERVER_ADDRESS_PROPERTY = "serverAddress";
   private static final String SERVER_OBJECT_PROPERTY = "serverObject";
   /**
    * Relation names accepted by processRelationalConstraintQuery. parent, subcategories and
    * workflows all go to processParentChildRelation, and more.action goes to
    * processMoreActionRelation; any other relation yields a set with no items.
    */
   private static final String PARENT_RELATION = "parent";
   private static final String SUBCATEGORIES_RELATION = "subcategories";
   private static final String WORKFLOWS_RELATION = "workflows";
   private static final String MORE_ACTION_RELATION = "more.action";
   private static final String ICONID_PROPERTY = "primaryIconId";
   /**
    * Icon ids that retrieveIdentity appends as the primaryIconId property on the name item, one
    * for workflows and one for categories.
    */
   private static final String WORKFLOW_ICON = "vCoinUIImages:workflowItem";
   private static final String CATEGORY_ICON = "vCoinUIImages:category";

   /**
    * Remote catalog access for searches, listings and single-entry lookups; each call receives the
    * configuration of the server being addressed.
    */
   private final QueryService queryService;
   /**
    * Used only by retrieveIdentity, to fetch a workflow's name, description and parameters.
    */
   private final WorkflowService workflowService;

   /**
    * The session factory and executor go to the superclass, and the handlers below use them as the
    * inherited sessionFactory and vcoExecutorService fields.
    */
   public WorkflowCategoryProcessor(final VcoSessionFactory sessionFactory,
         final VcoExecutorService vcoExecutorService,
         final QueryService queryService, final WorkflowService workflowService) {
      super(sessionFactory, vcoExecutorService);

      this.queryService = queryService;
      this.workflowService = workflowService;
   }

   /**
    * Results are positional: resultSets[i] answers querySpecs[i], and a failing query does not
    * stop the ones after it. Any exception that escapes processQuery is logged and becomes an
    * error result set for that slot only.
    */
   @Override
   public Response getData(final RequestSpec request) throws Exception {
      ValidationUtil.paramsNotNull(request);

      QuerySpec[] querySpecs = request.querySpec;
      ResultSet[] resultSets = new ResultSet[querySpecs.length];

      for ( int i = 0 ; i < querySpecs.length ; i++ ) {
         QuerySpec query = querySpecs[i];
         try {
            resultSets[i] = processQuery(query);
         } catch ( Exception e ) {
            LOG.error("Error performing workflow category search", e);

            resultSets[i] =
                  ResultUtil
                        .newErrorResultSet(e);
         } finally {
            if ( resultSets[i] != null ) {
               // Runs on both the success and the failure path. This names the error set built in
               // the catch, and also the empty sets from ResultUtil that several handlers return
               // without a query name.
               resultSets[i].queryName = query.name;
            }
         }
      }

      Response returnValue = new Response();
      returnValue.resultSet = resultSets;

      return returnValue;
   }

   private ResultSet processQuery(QuerySpec spec) {
      // A constraint typed for some other provider gets a quiet empty set here, before
      // validateSpec can throw. As a result, only malformed specs for this provider's types, or
      // untyped ones, report errors.
      if ( !isValidTargetType(spec.resourceSpec.constraint.targetType) ) {
         return ResultUtil.newEmptyResultSet();
      }

      Constraint constraint = validateSpec(spec);
      return processQuery(spec, constraint);
   }

   /**
    * A null target type passes, so untyped constraints such as a composite without its own type
    * still reach validateSpec, which judges them by constraint kind.
    */
   private boolean isValidTargetType(String targetType) {
      if ( targetType == null ) {
         return true;
      } else if ( !"vco:WorkflowItem".equals(targetType)
            && !"vco:WorkflowCategory".equals(targetType) ) {
         return false;
      }

      return true;
   }

   /**
    * The specific constraint subclasses are tested before the final reference-equality check. Only
    * a plain Constraint that is the spec's own top-level constraint therefore lists every object
    * of its type; a plain Constraint nested inside a composite reaches the last branch and yields
    * an empty set.
    */
   private ResultSet processQuery(final QuerySpec spec,
         final Constraint constraint) {

      // Created before the try so that the IllegalArgumentException handler has a set to attach
      // the error to; a handler that throws leaves this empty set in place.
      ResultSet result = ResultUtil.newEmptyResultSet();

      try {
         if ( constraint == null ) {
            result = ResultUtil.newEmptyResultSet();
         } else if ( constraint instanceof ObjectIdentityConstraint ) {
            // /////////////////////////////////////////////////////////////////////////////
            //
            // Note that there could be many objects matching for ObjectIdentity
            // but since each result item can contain only one, we leave this
            // aside for now
            //
            result =
                  processObjectIdentityConstraintQuery(spec,
                        (ObjectIdentityConstraint) constraint);
         } else if ( constraint instanceof RelationalConstraint ) {
            // /////////////////////////////////////////////////////////////////////////////
            //
            // Retrieves related objects to a given object identity. Note that
            // there could be many object matching constraint on related object
            // side but since each result item can contain only one, we leave
            // this aside for now
            //
            result =
                  processRelationalConstraintQuery(spec,
                        (RelationalConstraint) constraint);
         } else if ( constraint instanceof CompositeConstraint ) {
            result =
                  processCompositeConstraintQuery(spec,
                        (CompositeConstraint) constraint);
         } else if ( constraint instanceof PropertyConstraint ) {
            // A property constraint is a search run across every connected server.
            result =
                  searchObjects(spec, (PropertyConstraint) constraint);
         } else if ( constraint instanceof VcoWorkflowsConstraint ) {
            // This constraint names one server GUID and an optional list of workflow ids to keep.
            result =
                  loadFilteredWorkflowObjects(spec,
                        (VcoWorkflowsConstraint) constraint);
         } else if ( constraint == spec.resourceSpec.constraint ) {
            // Reached only for an unconstrained query for every object of the target type, across
            // all servers.
            result =
                  retrieveAllObjects(spec, constraint.targetType);
         } else {
            result = ResultUtil.newEmptyResultSet();
         }
      } catch ( IllegalArgumentException ex ) {
         if ( LOG.isErrorEnabled() ) {
            LOG.debug(ex.getMessage());
         }

         // A validation failure is returned as the error of an empty set instead of propagating,
         // so getData does not log it or replace the set.
         result.error = ex;
      } catch ( HttpClientErrorException ex ) {
         if ( LOG.isDebugEnabled() ) {
            LOG.debug(ex.getMessage());
         }

         if ( ex.getStatusCode() == HttpStatus.NOT_FOUND ) {
            // /////////////////////////////////////////////////////////////////////////////
            //
            // Such identity does not exist anymore. So return an empty result.
            // It most cases this is caused by "forward" composite constraint
            // used for container content.
            //
         } else {
            // Client error statuses other than 404 propagate to getData, which logs them and turns
            // them into an error result set for this query.
            throw ex;
         }
      }

      return result;
   }

   /**
    * An identity whose href segment is empty stands for the whole type on one server. For example,
    * a reference with server GUID G, type vco:WorkflowItem and no segment lists every executable
    * workflow of G. A non-empty segment addresses a single object through retrieveIdentity.
    */
   private ResultSet processObjectIdentityConstraintQuery(
         final QuerySpec spec, final ObjectIdentityConstraint constraint) {
      ResultSet result = null;
      final ModelObjectUriRef target =
            ModelObjectUriResolver.createObjectUriRef(constraint.target);

      if ( StringUtil.isNullOrEmpty(target.getSegment()) ) {
         final VcoService vcoService =
               sessionFactory
                     .getVcoServiceByVcoGuid(target.getServerGuid());
         result =
               retrieveAllObjects(spec, target.getType(),
                     Arrays.asList(vcoService));
      } else {
         // retrieveIdentity validates the target again and checks its type before contacting any
         // server.
         result = retrieveIdentity(spec, constraint);
      }
      return result;
   }

   /**
    * EXCEPT and the other conjoiners gather their parts differently. For EXCEPT, only workflow
    * property searches take part: either directly nested, or one level down inside a nested
    * composite. Composites two levels down are combined recursively, and every other constraint
    * kind is dropped. For other conjoiners, each nested constraint goes through the full
    * dispatcher. QueryResultUtil.combineResultSets then merges the gathered sets according to the
    * conjoiner.
    */
   private ResultSet processCompositeConstraintQuery(final QuerySpec spec,
         final CompositeConstraint compositeConstraint) {

      final List<ResultSet> resultSets = new ArrayList<ResultSet>();
      ResultSet rs = null;

      if ( Conjoiner.EXCEPT.equals(compositeConstraint.conjoiner) ) {
         for ( Constraint nestedConstraint : compositeConstraint.nestedConstraints ) {
            if ( nestedConstraint instanceof PropertyConstraint ) {
               if ( "vco:WorkflowItem"
                     .equals(nestedConstraint.targetType) ) {
                  rs =
                        searchObjects(spec, (PropertyConstraint) nestedConstraint);
                  resultSets.add(rs);
               }
            } else if ( nestedConstraint instanceof CompositeConstraint ) {
               for ( Constraint childConstraint : ((CompositeConstraint) nestedConstraint).nestedConstraints ) {
                  if ( childConstraint instanceof CompositeConstraint ) {
                     rs =
                           processCompositeConstraintQuery(spec,
                                 (CompositeConstraint) childConstraint);
                     resultSets.add(rs);
                  } else if ( childConstraint instanceof PropertyConstraint ) {
                     if ( "vco:WorkflowItem"
                           .equals(childConstraint.targetType) ) {
                        rs =
                              searchObjects(spec,
                                    (PropertyConstraint) childConstraint);
                        resultSets.add(rs);
                     }
                  }
               }
            }
         }
      } else {
         for ( final Constraint constraint : compositeConstraint.nestedConstraints ) {
            rs = processQuery(spec, constraint);
            // A nested plain Constraint gets an empty set from the dispatcher. Leaving that set
            // out means only constraints that actually select objects take part in the
            // combination.
            if ( !constraint.getClass().equals(Constraint.class) ) {
               resultSets.add(rs);
            }
         }
      }

      return QueryResultUtil.combineResultSets(resultSets,
            compositeConstraint.conjoiner);
   }

   /**
    * Runs the same criteria against every server in parallel and concatenates the per-server lists
    * in the order the executor returns them. A category target type is accepted, but the search is
    * always filtered by the System/Workflow type and every item is tagged vco:WorkflowItem.
    */
   private ResultSet searchObjects(final QuerySpec spec,
         final PropertyConstraint constraint) {
      if ( ! "vco:WorkflowItem".equals(constraint.targetType) && ! "vco:WorkflowCategory".equals(constraint.targetType)) {
          return ResultUtil.newEmptyResultSet();
      }
      // The criteria object is captured by every server task below, and the tasks only read it.
      final InventorySearchCriteria criteria = new InventorySearchCriteria();
      criteria.setPropertyToFilterBy(constraint.propertyName);
      criteria
            .setTypeToFilterBy("System/Workflow");
      // comparableValue must be non-null. Calling toString on null throws a NullPointerException,
      // which escapes to getData and becomes an error result set.
      criteria.setValueToSearchFor(constraint.comparableValue
            .toString());
      criteria.setComparator(constraint.comparator);

      final List<VcoService> vcoServices = sessionFactory.getVcoServices();
      final PropertySpec[] propertySpecs = spec.resourceSpec.propertySpecs;

      final List<Callable<List<ResultItem>>> tasks =
            new ArrayList<Callable<List<ResultItem>>>(vcoServices.size());
      // Each task receives its own VcoService through doCall and returns that server's items.
      for ( final VcoService singleService : vcoServices ) {
         tasks.add(new VcoServiceTask<List<ResultItem>>(null, singleService) {
            @Override
            protected List<ResultItem> doCall(final VcoService vcoService)
                  throws Exception {
               final List<ResultItem> resultItems =
                     new ArrayList<ResultItem>();

               // A failure on one server is logged, and that server contributes an empty list. One
               // unreachable server therefore does not fail the search, and the result set carries
               // no error for it.
               try {
                  final List<CatalogItem> items =
                        queryService.searchItem(
                              vcoService.getConfiguration(), criteria);

                  for ( final CatalogItem single : items ) {
                     // Entries the caller cannot execute are never returned by the search.
                     if ( !single.getCanExecute() ) {
                        continue;
                     }

                     // The catalog href is rewritten to the workflows path, so
                     // ".../catalog/System/Workflow/abc" becomes ".../workflows/abc". The
                     // rewritten value becomes the segment of the item's URI key.
                     String segment = single.getHref();
                     segment =
                           segment.replace(
                                 "catalog/System/Workflow",
                                 "workflows");

                     final List<PropertyValue> propNamesAndValues =
                           new ArrayList<PropertyValue>();
                     // Each of the four properties is added only when requested, so an item can
                     // carry no properties at all when none of them was asked for.
                     if ( propertyRequested(propertySpecs,
                           NAME_PROPERTY) ) {
                        propNamesAndValues
                              .add(createPropertyValue(NAME_PROPERTY,
                                    single.getDisplayName()));
                     }

                     if ( propertyRequested(propertySpecs,
                           DESCRIPTION_PROPERTY) ) {
                        propNamesAndValues.add(createPropertyValue(
                              DESCRIPTION_PROPERTY,
                              single.getDescription()));

                     }

                     if ( propertyRequested(propertySpecs,
                           CATEGORY_NAME_PROPERTY) ) {
                        propNamesAndValues.add(createPropertyValue(
                              CATEGORY_NAME_PROPERTY,
                              single.getCategoryName()));
                     }

                     if ( propertyRequested(propertySpecs,
                           SERVER_ADDRESS_PROPERTY) ) {
                        String serverAddress =
                              single.getServerAddress();
                        // When the catalog entry carries no server address, the configured service
                        // host of the server being queried is used instead.
                        if ( StringUtil
                              .isNullOrEmpty(serverAddress) ) {
                           serverAddress =
                                 vcoService.getConfiguration()
                                       .getServiceHost();
                        }
                        propNamesAndValues.add(createPropertyValue(
                              SERVER_ADDRESS_PROPERTY,
                              serverAddress));
                     }

                     final ResultItem resultItem =
                           createResultItem(segment,
                                 vcoService.getServiceGuid(),
                                 "vco:WorkflowItem",
                                 propNamesAndValues);

                     resultItems.add(resultItem);
                  }
               } catch ( Exception ex ) {
                  if ( LOG.isErrorEnabled() ) {
                     LOG.error(ex.toString());
                  }
               }

               return resultItems;
            }
         });
      }

      // Blocks until every task has finished; each task yields a list, possibly empty.
      final List<List<ResultItem>> results =
            vcoExecutorService.executeAndWaitForResults(tasks);

      final List<ResultItem> resultItems = new ArrayList<ResultItem>();
      for ( final List<ResultItem> items : results ) {
         resultItems.addAll(items);
      }

      final ResultSet result = new ResultSet();
      result.items =
            resultItems.toArray(new ResultItem[resultItems.size()]);
      // The count always equals the number of returned items; no paging is applied.
      result.totalMatchedObjectCount = result.items.length;
      result.queryName = spec.name;
      return result;
   }

   /**
    * The two types this adapter serves, the same pair checked throughout the handlers.
    */
   @Override
   public String[] getProvidedTypes() {
      return new String[] { "vco:WorkflowItem",
            "vco:WorkflowCategory" };
   }

   /**
    * Throws IllegalArgumentException, which the dispatcher turns into an error on an empty set. A
    * constraint already typed as one of the two types passes unchanged. Because processQuery has
    * already dropped other types, the remaining case is a null target type. Such a constraint must
    * then be a composite, whose parts are checked when dispatched, or an identity whose target
    * resolves to one of the two types. Anything else, such as an untyped property constraint, is
    * rejected.
    */
   private Constraint validateSpec(QuerySpec spec)
         throws IllegalArgumentException {
      if ( spec.resourceSpec == null ) {
         throw new IllegalArgumentException(
               "Invalid resource spec provided.");
      }

      if ( spec.resourceSpec.constraint == null ) {
         throw new IllegalArgumentException("Null constraint provided.");
      }

      final Constraint constraint = spec.resourceSpec.constraint;
      if ( !"vco:WorkflowItem".equals(constraint.targetType)
            && !"vco:WorkflowCategory".equals(constraint.targetType) ) {
         if ( constraint instanceof ObjectIdentityConstraint ) {
            final ModelObjectUriRef target =
                  validateTarget((ObjectIdentityConstraint) constraint);
            if ( !"vco:WorkflowItem"
                  .equals(target.getType())
                  && !"vco:WorkflowCategory".equals(target
                        .getType()) ) {
               throw new IllegalArgumentException(
                     "Not supported target type: " + target.getType());
            }
         } else if ( !(constraint instanceof CompositeConstraint) ) {
            throw new IllegalArgumentException(
                  "Not supported constraint provided: " + constraint);
         }
      }

      return constraint;
   }

   /**
    * Accepts only VcoRefType and URI targets, the two forms passed on to ModelObjectUriResolver. A
    * null target or any other class throws IllegalArgumentException.
    */
   private ModelObjectUriRef validateTarget(
         final ObjectIdentityConstraint constraint) {
      ModelObjectUriRef returnValue = null;

      if ( constraint.target == null ) {
         throw new IllegalArgumentException(
               "Null target identity provided");
      } else if ( constraint.target instanceof VcoRefType
            || constraint.target instanceof URI ) {
         returnValue =
               ModelObjectUriResolver
                     .createObjectUriRef(constraint.target);
      } else {
         throw new IllegalArgumentException(
               "Not supported target type: " + constraint.target);
      }

      return returnValue;
   }

   /**
    * A relation is followed only from a single identity: the related-object side must be an
    * ObjectIdentityConstraint, whose target is then validated like a direct identity.
    */
   private ModelObjectUriRef validateRelation(
         final RelationalConstraint constraint) {
      if ( !(constraint.constraintOnRelatedObject instanceof ObjectIdentityConstraint) ) {
         throw new IllegalArgumentException(
               "Incompatible identity provided: "
                     + constraint.constraintOnRelatedObject);
      }

      final ObjectIdentityConstraint oic =
            (ObjectIdentityConstraint) constraint.constraintOnRelatedObject;
      return validateTarget(oic);
   }

   /**
    * Returns an empty set for other target types before any validation, but throws
    * IllegalArgumentException when the related side is not a valid identity. An unknown relation
    * name leaves the set with no items and only its query name set.
    */
   private ResultSet processRelationalConstraintQuery(final QuerySpec spec,
         final RelationalConstraint constraint) {

      if ( ! "vco:WorkflowItem".equals(constraint.targetType) && ! "vco:WorkflowCategory".equals(constraint.targetType)) {
          return ResultUtil.newEmptyResultSet();
      }

      final ModelObjectUriRef target = validateRelation(constraint);

      final ResultSet resultSet = new ResultSet();
      resultSet.queryName = spec.name;

      List<ResultItem> result = null;
      String relationship = constraint.relation;

      // /////////////////////////////////////////////////////////////////////////////
      //
      // According to the RelationalConstraint specified by VI access framework,
      // there's no need to verify property constraint because result items are
      // selected only after relationship check.
      //
      if ( SUBCATEGORIES_RELATION.equals(relationship)
            || WORKFLOWS_RELATION.equals(relationship)
            || PARENT_RELATION.equals(relationship) ) {
         result =
               processParentChildRelation(target, constraint,
                     spec.resourceSpec.propertySpecs);
      } else if ( MORE_ACTION_RELATION.equals(relationship) ) {
         result =
               processMoreActionRelation(target,
                     "more.action.operation");
      }

      // Items and count are set only when something matched; otherwise the set keeps its default
      // fields.
      if ( result != null && !result.isEmpty() ) {
         resultSet.items = result.toArray(new ResultItem[result.size()]);
         resultSet.totalMatchedObjectCount = result.size();
      }

      return resultSet;
   }

   /**
    *
    * @param target
    *           - the parent for which the children should be requested
    * @param constraint
    *           - relational constraint which describes the relation between
    *           the source and the requested target. Contains the type of items
    *           to be searched for and the relation in context.
    * @param requestedProperties
    *           - the properties to be returned
    * @return the list of children
    */
   private List<ResultItem> processParentChildRelation(
         ModelObjectUriRef target, RelationalConstraint constraint,
         PropertySpec[] requestedProperties) {
      // All three relations list the catalog entries directly under the target's segment. The
      // constraint's target type then chooses which kind of entry is kept.
      List<ResultItem> results = new ArrayList<ResultItem>();
      if ( ( SUBCATEGORIES_RELATION.equals(constraint.relation) || WORKFLOWS_RELATION
            .equals(constraint.relation) )
            && "vco:WorkflowItem"
                  .equals(constraint.constraintOnRelatedObject.targetType) ) {
         // /////////////////////////////////////////////////////////////////////////////
         //
         // Workflows should be available only as children, but not parent of
         // categories
         //
         return results;
      }
      List<CatalogItem> catalogItems = queryCatalog(target, constraint.targetType);
      for ( final CatalogItem singleCatalogItem : catalogItems ) {
         if ( !singleCatalogItem.getCanExecute() ) {
            continue;
         }
         final List<PropertyValue> propNamesAndValues =
               new ArrayList<PropertyValue>();
         // A category entry is kept only when categories were requested, and a workflow entry only
         // when workflows were; each gets its name, and workflows also get their description when
         // it is requested. For example, a listing of two categories and three workflows, queried
         // with target type vco:WorkflowCategory, yields two items.
         if ( !singleCatalogItem.getIsWorkflow()
               && "vco:WorkflowCategory".equals(constraint.targetType)) {
            propNamesAndValues.add(createPropertyValue(NAME_PROPERTY,
                  singleCatalogItem.getDisplayName()));
         } else if ( singleCatalogItem.getIsWorkflow()
               && "vco:WorkflowItem".equals(constraint.targetType) ) {
            propNamesAndValues.add(createPropertyValue(NAME_PROPERTY,
                  singleCatalogItem.getDisplayName()));

            if ( propertyRequested(requestedProperties,
                  DESCRIPTION_PROPERTY) ) {
               propNamesAndValues.add(createPropertyValue(
                     DESCRIPTION_PROPERTY,
                     singleCatalogItem.getDescription()));
            }
         }
         // Entries of the kind that was not requested have no properties and are dropped here.
         if ( !propNamesAndValues.isEmpty() ) {
            // The catalog href is used without the workflows rewrite, and the server GUID comes
            // from the parent reference.
            final ResultItem ri =
                  createResultItem(singleCatalogItem.getHref(),
                        target.getServerGuid(),
                        getCatalogResultType(singleCatalogItem),
                        propNamesAndValues);

            results.add(ri);
         }
      }
      return results;
   }

   /**
    * Finds the server by the GUID inside the reference and lists the catalog under the reference's
    * segment.
    */
   private List<CatalogItem> queryCatalog(final ModelObjectUriRef target, String targetType) {
      final VcoService vcoService =
            sessionFactory.getVcoServiceByVcoGuid(target.getServerGuid());

      return
       queryService.getCatalogItems(vcoService.getConfiguration(),
             target.getSegment());
   }

   /**
    * Workflow entries map to vco:WorkflowItem; every other entry maps to vco:WorkflowCategory.
    */
   private String getCatalogResultType(CatalogItem item) {
      if (item.getIsWorkflow()) {
         return "vco:WorkflowItem";
      }

      return "vco:WorkflowCategory";
   }

   /**
    * Flattens a catalog subtree into executable operations, depth first. Each Category entry is
    * descended into through a new reference on the same server whose segment is the category's
    * href. The recursion stops at categories without subcategories, and results are concatenated
    * in catalog order.
    */
   private List<ResultItem> processMoreActionRelation(
         final ModelObjectUriRef target, final String fqn) {
      List<ResultItem> result = new ArrayList<ResultItem>();
      List<CatalogItem> catalogItems = queryCatalog(target, "vco:WorkflowItem");
      for ( final CatalogItem singleCatalogItem : catalogItems ) {
         // /////////////////////////////////////////////////////////////////////////////
         //
         // If this is category, then we have to run it once again but deep
         // down
         //
         if ( singleCatalogItem instanceof Category ) {
            VcoRefType singleMor = new VcoRefType();
            singleMor.setServerGuid(target.getServerGuid());
            singleMor.setType("vco:WorkflowItem");
            singleMor.setSegment(singleCatalogItem.getHref());
            result.addAll(processMoreActionRelation(
                  ModelObjectUriResolver.createObjectUriRef(singleMor),
                  fqn));
         } else {
            // The execute check applies only to operations; categories are always descended into.
            if ( !singleCatalogItem.getCanExecute() ) {
               continue;
            }

            // Every entry that is not a Category is expected to be an Operation; any other entry
            // fails this cast with a ClassCastException.
            Operation operation = (Operation) singleCatalogItem;
            final String id = operation.getId();
            final String serverGuid = target.getServerGuid();
            List<PropertyValue> propertyValues =
               new ArrayList<PropertyValue>();
            propertyValues.add(createPropertyValue(NAME_PROPERTY,
                  operation.getDisplayName()));
            propertyValues.add(createPropertyValue(DESCRIPTION_PROPERTY,
                  operation.getDescription()));
            propertyValues.add(createPropertyValue("workflowFqn",
                  operation.getWorkflowFqn()));
            propertyValues.add(createPropertyValue("presentationFqn",
                  operation.getPresentationFqn()));
            propertyValues.add(createPropertyValue("annotations",
                  operation.getAnnotations()));
            // The item is keyed by the operation id rather than an href, and all five properties
            // are always included.
            result.add(createResultItem(id, serverGuid,
                  getCatalogResultType(singleCatalogItem), propertyValues));
         }
      }

      return result;
   }

   /**
    * Returns one result item per requested property group, each keyed to the same object, rather
    * than one item holding every property. For example, a workflow queried for name and
    * description yields two items and a count of 2. An unknown server GUID gives an empty set.
    */
   private ResultSet retrieveIdentity(final QuerySpec spec,
         final ObjectIdentityConstraint constraint) {

      final ModelObjectUriRef target = validateTarget(constraint);
      if ( ! "vco:WorkflowItem".equals(target.getType()) && ! "vco:WorkflowCategory".equals(target.getType()) ) {
          return ResultUtil.newEmptyResultSet();
      }

      final VcoService vcoService =
            sessionFactory
                  .getVcoServiceByVcoGuid(target.getServerGuid());
      if ( vcoService == null ) {
         return ResultUtil.newEmptyResultSet();
      }

      final PropertySpec[] specs = spec.resourceSpec.propertySpecs;

      final ResultSet resultSet = new ResultSet();
      resultSet.queryName = spec.name;
      ResultItem item;

      final List<ResultItem> resultItems = new ArrayList<ResultItem>();

      if ("vco:WorkflowCategory".equals(target.getType())) {
          final CatalogItem catalogItem =
              queryService.getItemInfo(
                  vcoService.getConfiguration(),
                  target.getSegment());
          // A category that is not found produces no name or description item; only the
          // fixed-value properties further down can still add an item.
          if (catalogItem != null) {
              if ( propertyRequested(specs, DESCRIPTION_PROPERTY) ) {
                  // This description item is keyed by the catalog entry's own href, while the name
                  // item below uses the requested segment.
                  resultItems.add(createResultItem(catalogItem.getHref(), target.getServerGuid(),
                          getCatalogResultType(catalogItem), DESCRIPTION_PROPERTY,
                          catalogItem.getDescription()));
              }
              // The name item is added when requested, or as a fallback when nothing else was
              // added. A found category therefore always yields at least one item that identifies
              // it.
              if ( propertyRequested(specs, NAME_PROPERTY)
                      || resultItems.isEmpty() ) {
                  item = createResultItem(
                      target.getSegment(),
                      target.getServerGuid(),
                      "vco:WorkflowCategory",
                      NAME_PROPERTY,
                      catalogItem.getDisplayName());
                  resultItems.add(item);
                  // The icon is appended to the name item, so it is returned only when that item
                  // is built.
                  if (propertyRequested(specs, ICONID_PROPERTY)) {
                      addIconProperty(item, CATEGORY_ICON);
                  }
              }
          }
      } else {
          final WorkflowInfo workflowInfo =
              workflowService.getWorkflowDetails(
                  vcoService.getConfiguration(),
                  target.asRefType());
          // A null workflow lookup skips all three workflow items.
          if ( workflowInfo != null ) {
              if ( propertyRequested(specs, DESCRIPTION_PROPERTY) ) {
                  // /////////////////////////////////////////////////////////////////////////////
                  //
                  // Create result for workflow even there's no workflow
                  // description, because it's required at least one
                  // description property
                  //
                  resultItems.add(createResultItem(target.getSegment(), target.getServerGuid(),
                          "vco:WorkflowItem", DESCRIPTION_PROPERTY,
                          workflowInfo.getDescription()));
              }
              // Parameters are returned as a separate item keyed to the same workflow URI.
              if (propertyRequested(specs, PARAMETERS_PROPERTY)) {
                  resultItems.add(createResultItem(target.getSegment(), target.getServerGuid(),
                          "vco:WorkflowItem", PARAMETERS_PROPERTY,
                          workflowInfo.getParameters()));
              }
              // As for categories, the name item doubles as the fallback that guarantees a found
              // workflow yields at least one item.
              if ( propertyRequested(specs, NAME_PROPERTY)
                      || resultItems.isEmpty() ) {
                  // /////////////////////////////////////////////////////////////////////////////
                  //
                  // URI meta must be present in every result item so to be
                  // identified uniquely. We add this property here as it's the
                  // only mandatory property to rely on it
                  //
                  item = createResultItem(target.getSegment(), target.getServerGuid(),
                          "vco:WorkflowItem", NAME_PROPERTY,
                          workflowInfo.getName());
                  resultItems.add(item);
                  if (propertyRequested(specs, ICONID_PROPERTY)) {
                      addIconProperty(item, WORKFLOW_ICON);
                  }
              }
          }
      }
      // disabledOperations and grantedPrivileges get fixed values and are bundled into one extra
      // item. Each value carries the target's URI as its resource object, and the item is typed
      // with the constraint's target type. These are added even when the object lookup above found
      // nothing.
      final List<PropertyValue> propertyValues =
              new ArrayList<PropertyValue>();
      if ( propertyRequested(specs,
            DISABLED_OPERATIONS_PROPERTY) ) {
         propertyValues.add(createPropertyValue(target,
               DISABLED_OPERATIONS_PROPERTY, new String[] {}));
      }

      if ( propertyRequested(specs, "grantedPrivileges") ) {
         // Placeholder privileges value.
         propertyValues.add(createPropertyValue(target,
               "grantedPrivileges", new String[] { "" }));
      }

      if (!propertyValues.isEmpty()) {
          resultItems
              .add(createResultItem(target.getSegment(), target.getServerGuid(),
                  constraint.targetType, propertyValues));
      }

      // The count is the number of items, so several property items for one object give a count
      // above one.
      if ( !resultItems.isEmpty() ) {
         resultSet.totalMatchedObjectCount = resultItems.size();
         resultSet.items =
               resultItems.toArray(new ResultItem[resultItems.size()]);
      }

      return resultSet;
   }

   /**
    * Lists the type across every connected server after the usual type guard.
    */
   private ResultSet retrieveAllObjects(final QuerySpec spec,
         final String targetType) {
      if ( ! "vco:WorkflowItem".equals(targetType) && ! "vco:WorkflowCategory".equals(targetType)) {
          return ResultUtil.newEmptyResultSet();
      }

      return retrieveAllObjects(spec, targetType,
            sessionFactory.getVcoServices());
   }

   /**
    * Phase one runs one task per server that fetches every catalog entry of the type and decorates
    * the executable ones with server address, a root-category reference and an optional category
    * reference. Phase two merges all servers' entries, sorts them by display name across servers,
    * and turns each into an item with a fixed set of properties. Per-server failures are gathered
    * rather than thrown.
    */
   private ResultSet retrieveAllObjects(final QuerySpec spec,
         final String targetType, final List<VcoService> services) {

      final ResultSet resultSet = new ResultSet();
      resultSet.queryName = spec.name;

      List<ResultItem> result = null;
      final List<CatalogItem> targets = new ArrayList<CatalogItem>();
      final List<Exception> faults = new ArrayList<Exception>();

      // With a null or empty service list, result stays null and the merge loop sees no targets,
      // so the set is returned without items.
      if ( services != null && services.size() > 0 ) {
         result = new ArrayList<ResultItem>();

         final List<Callable<Result>> tasks =
               new ArrayList<Callable<Result>>(services.size());
         for ( final VcoService singleService : services ) {
            tasks.add(new VcoServiceTask<Result>(null, singleService) {
               @Override
               protected Result doCall(final VcoService vcoService)
                     throws Exception {
                  final Result result = new Result();
                  List<CatalogItem> singleList =
                        new ArrayList<CatalogItem>();
                  // Preset to an empty list, so a failing server still returns a non-null items
                  // list and the merge loop's addAll never receives null.
                  result.items = singleList;

                  try {
                     singleList =
                           queryService.getAllOfType(
                                 vcoService.getConfiguration(),
                                 targetType);
                  } catch ( Exception ex ) {
                     result.error = ex;
                     return result;
                  }

                  final String vcoHostOrIp =
                        vcoService.getConfiguration()
                              .getVcoHostOrIp();
                  for ( final CatalogItem item : singleList ) {
                     if ( !item.getCanExecute() ) {
                        continue;
                     }

                     // Every item from this server gets a reference to that server's root workflow
                     // category URI. The reference becomes the serverObject property and supplies
                     // the GUID that keys the item.
                     VcoRefType serverMor = new VcoRefType();
                     serverMor.setServerGuid(
                           vcoService.getServiceGuid());
                     serverMor
                           .setType("vco:RootWorkflowCategory");
                     final URI uri =
                           URIHelper
                                 .buildURI(
                                       vcoService
                                             .getConfiguration(),
                                       "inventory/System/Workflows/");
                     serverMor.setSegment(uri.toString());

                     // The host or IP is used as the server address here, while the filtered
                     // listing uses the base URL.
                     item.setServerAddress(vcoHostOrIp);
                     item.setServerMor(serverMor);

                     // Same href rewrite as the search path: ".../catalog/System/Workflow/abc"
                     // becomes ".../workflows/abc".
                     item.setHref(item.getHref().replace(
                           "catalog/System/Workflow",
                           "workflows"));
                     // The category reference is built only when the catalog entry names its
                     // category, and it becomes the categoryObject property.
                     if ( item.getCategoryHref() != null ) {
                        VcoRefType categoryMor = new VcoRefType();
                        categoryMor.setServerGuid(
                              vcoService.getServiceGuid());
                        categoryMor
                              .setType("vco:WorkflowCategory");
                        categoryMor.setSegment(
                              item.getCategoryHref());
                        item.setRelatedItemsMor(categoryMor);
                     }
                  }

                  result.items = singleList;
                  return result;
               }
            });
         }

         final List<Result> results =
               vcoExecutorService.executeAndWaitForResults(tasks);

         for ( final Result item : results ) {
            if ( item.error != null ) {
               // Errors are gathered while the failed server's empty list is still merged.
               faults.add(item.error);
            }

            targets.addAll(item.items);
         }
      }

      // Sorting uses String.compareTo on display names, so it is case-sensitive: "Zeta" sorts
      // before "alpha". An entry with a null display name throws a NullPointerException.
      Collections.sort(targets, new Comparator<CatalogItem>() {
         @Override
         public int compare(CatalogItem source, CatalogItem dest) {
            return source.getDisplayName().compareTo(
                  dest.getDisplayName());
         }
      });

      for ( final CatalogItem singleItem : targets ) {
         // Non-executable entries were left in the per-server lists without the server reference
         // set above. Skipping them here means every item reaching createResultItem has the
         // reference whose GUID keys it.
         if ( !singleItem.getCanExecute() ) {
            continue;
         }

         final List<PropertyValue> propertyValues =
               new ArrayList<PropertyValue>();
         propertyValues.add(createPropertyValue(NAME_PROPERTY,
               singleItem.getDisplayName()));
         propertyValues.add(createPropertyValue(
               CATEGORY_NAME_PROPERTY, singleItem.getCategoryName()));
         propertyValues.add(createPropertyValue(DESCRIPTION_PROPERTY,
               singleItem.getDescription()));
         propertyValues.add(createPropertyValue(
               SERVER_ADDRESS_PROPERTY, singleItem.getServerAddress()));
         propertyValues.add(createPropertyValue(SERVER_OBJECT_PROPERTY,
               singleItem.getServerMor()));
         if ( singleItem.getRelatedItemMor() != null ) {
            propertyValues.add(createPropertyValue(
                  "categoryObject",
                  singleItem.getRelatedItemMor()));
         }

         // Each item is keyed by the rewritten href, the GUID from its server reference and the
         // requested target type.
         result.add(createResultItem(singleItem.getHref(),
               singleItem.getServerMor().getServerGuid(), targetType,
               propertyValues));
      }

      if ( result != null && result.size() > 0 ) {
         resultSet.items =
               result.toArray(new ResultItem[result.size()]);
         resultSet.totalMatchedObjectCount = result.size();
      }

      // Faults are attached whether or not another server returned items, so a listing in which
      // every server failed reports its errors.
      if ( faults.size() > 0 ) {
         // /////////////////////////////////////////////////////////////////////////////
         //
         // report the faults so composite queries are able to show
         // them
         //
         resultSet.error = new CompositeException(faults);
      }

      return resultSet;
   }

   /**
    * Lists one server's entries of the constraint's target type and keeps the executable ones.
    * When the id list is non-empty, only entries whose href ends in a listed id are kept; a null
    * or empty list keeps them all. Any failure, including an unknown GUID, is logged, and the set
    * holds whatever items were added before it.
    */
   private ResultSet loadFilteredWorkflowObjects(
         final QuerySpec spec, final VcoWorkflowsConstraint constraint) {
      final VcoService vcoService =
            sessionFactory.getVcoServiceByVcoGuid(constraint
                  .getVcoGiud());

      final List<String> workflowIds = constraint.getWorkflowIds();
      final boolean toFilter =
            null != workflowIds && !workflowIds.isEmpty();
      final List<ResultItem> resultItems =
            new ArrayList<ResultItem>();

      try {
         final String serverBaseUrl =
               vcoService.getConfiguration().getBaseUrl();
         final String guid = vcoService.getServiceGuid();

         final VcoRefType serverMor = new VcoRefType();
         serverMor.setServerGuid(guid);
         serverMor.setType("vco:RootWorkflowCategory");
         final URI uri =
               URIHelper.buildURI(vcoService.getConfiguration(),
                     "inventory/System/Workflows/");
         serverMor.setSegment(uri.toString());

         final List<CatalogItem> items =
               queryService.getAllOfType(
                     vcoService.getConfiguration(), constraint
                           .targetType);
         for ( final CatalogItem item : items ) {
            if ( !item.getCanExecute() ) {
               continue;
            }

            // The base URL is used as the server address here, while the unfiltered listing uses
            // the host or IP.
            item.setServerAddress(serverBaseUrl);
            if ( toFilter ) {
               // For example, an href ending in "catalog/System/Workflow/abc/" gives the id "abc",
               // and the entry is kept only if the list contains "abc".
               if ( workflowIds.contains(extractIdFromUrl(item
                     .getHref())) ) {
                  resultItems.add(toResultItem(item, guid,
                        "vco:WorkflowItem", serverMor));
               }
            } else {
               resultItems.add(toResultItem(item, guid,
                     "vco:WorkflowItem", serverMor));
            }
         }
      } catch ( Exception ex ) {
         if ( LOG.isErrorEnabled() ) {
            LOG.error(ex.toString());
         }
      }

      final ResultSet result = new ResultSet();
      result.items =
            resultItems.toArray(new ResultItem[resultItems.size()]);
      result.totalMatchedObjectCount = result.items.length;
      result.queryName = spec.name;

      return result;
   }

   /**
    * Builds a four-property item from the rewritten href. The properties and the item all carry
    * the same URI, and the caller fixes the type.
    */
   private ResultItem toResultItem(final CatalogItem item,
         final String serverGuid, final String type,
         final VcoRefType serverMor) {
      ResultItem singleResultItem = new ResultItem();
      VcoRefType singleMor = new VcoRefType();
      singleMor.setServerGuid(serverGuid);
      singleMor.setType(type);

      String segment = item.getHref();
      segment =
            segment.replace("catalog/System/Workflow",
                  "workflows");
      singleMor.setSegment(segment);

      singleResultItem.properties =
            new PropertyValue[] {
                  toPropertyValue(singleMor, NAME_PROPERTY,
                        item.getDisplayName()),
                  toPropertyValue(singleMor, DESCRIPTION_PROPERTY,
                        item.getDescription()),
                  toPropertyValue(singleMor, SERVER_ADDRESS_PROPERTY,
                        item.getServerAddress()),
                  toPropertyValue(singleMor, SERVER_OBJECT_PROPERTY,
                        serverMor) };

      singleResultItem.resourceObject =
            ModelObjectUriResolver.createObjectUriRef(singleMor)
                  .asUri();

      return singleResultItem;
   }

   /**
    * Resolves the reference to a URI ref so that createPropertyValue stores the URI form as the
    * property's resource object.
    */
   private PropertyValue toPropertyValue(final VcoRefType singleMor,
         final String propertyName, final Object value) {
      return createPropertyValue(
            ModelObjectUriResolver.createObjectUriRef(singleMor),
            propertyName, value);
   }

   /**
    * Returns the last non-empty path segment. String.split drops trailing empty strings, so
    * "a/b/abc/" gives ["a","b","abc"] and the result "abc". A string made only of slashes gives an
    * empty array and null.
    */
   private String extractIdFromUrl(final String workflowUrl) {
      String[] segments = workflowUrl.split("/");
      String result = null;

      if ( segments.length > 0 ) {
         int segmentsSize = segments.length;
         if ( !StringUtil.isNullOrEmpty(segments[segmentsSize - 1]) ) {
            result = segments[segmentsSize - 1];
         } else {
            result = segments[segmentsSize - 2];
         }
      }

      return result;
   }

   /**
    * Shorthand for a single-property item keyed in URI form.
    */
   private ResultItem createResultItem(String segment,
         String serverGuid, String type, String propertyName,
         Object propertyValue) {
      return createResultItem(segment, serverGuid, type, propertyName,
            propertyValue, true);
   }

   /**
    * With isURI set, both the property and the item carry the URI built from the reference;
    * otherwise both carry the raw VcoRefType.
    */
   private ResultItem createResultItem(String segment,
         String serverGuid, String type, String propertyName,
         Object propertyValue, boolean isURI) {
      ResultItem singleResultItem = new ResultItem();
      VcoRefType singleMor = new VcoRefType();
      singleMor.setServerGuid(serverGuid);
      singleMor.setType(type);
      singleMor.setSegment(segment);
      PropertyValue pv;
      if ( isURI ) {
         pv =
               createPropertyValue(ModelObjectUriResolver
                     .createObjectUriRef(singleMor),
                     propertyName, propertyValue);
      } else {
         pv =
               createPropertyValue(singleMor, propertyName,
                     propertyValue);
      }
      singleResultItem.properties = new PropertyValue[] { pv };
      if ( isURI ) {
         singleResultItem.resourceObject =
               ModelObjectUriResolver.createObjectUriRef(singleMor)
                     .asUri();
      } else {
         singleResultItem.resourceObject = singleMor;
      }

      return singleResultItem;
   }

   /**
    * Multi-property item. The properties are used as given, so their resource objects stay
    * whatever the caller set, which is null when they came from the two-argument
    * createPropertyValue. The item itself is keyed by URI.
    */
   private ResultItem createResultItem(final String segment,
         final String serverGuid, final String type,
         final List<PropertyValue> properties) {
      final ResultItem singleResultItem = new ResultItem();
      final VcoRefType singleMor = new VcoRefType();
      singleMor.setServerGuid(serverGuid);
      singleMor.setType(type);
      singleMor.setSegment(segment);
      singleResultItem.properties =
            properties.toArray(new PropertyValue[properties.size()]);
      singleResultItem.resourceObject =
            ModelObjectUriResolver.createObjectUriRef(singleMor)
                  .asUri();

      return singleResultItem;
   }

   /**
    * A property with a null resource object; the owning item supplies the object identity.
    */
   private PropertyValue createPropertyValue(String propertyName,
         Object value) {
      return createPropertyValue(null, propertyName, value);
   }

   /**
    * A ModelObjectUriRef target is stored in URI form. Any other target, including null or a raw
    * VcoRefType, is stored unchanged.
    */
   private PropertyValue createPropertyValue(Object target,
         String propertyName, Object propertyValue) {
      PropertyValue pv = new PropertyValue();
      pv.propertyName = propertyName;
      pv.value = propertyValue;

      if ( target instanceof ModelObjectUriRef ) {
         pv.resourceObject = ((ModelObjectUriRef) target).asUri();
      } else {
         pv.resourceObject = target;
      }

      return pv;
   }

   /**
    * Outcome of one server's listing task: the decorated items, or the error with an empty item
    * list. items is never null once a task has run.
    */
   private static class Result {
      Exception error;
      List<CatalogItem> items;
   }

   /**
    * Replaces the item's properties array with a copy one slot longer, with the icon id last. The
    * original array is left untouched, and the new property has no resource object.
    * item.properties must be non-null.
    */
   public static void addIconProperty(final ResultItem item,
         final String iconValue) {
      final PropertyValue[] properties =
            new PropertyValue[item.properties.length + 1];
      for ( int i = 0 ; i < item.properties.length ; i++ ) {
         properties[i] = item.properties[i];
      }

      PropertyValue propValue = new PropertyValue();
      propValue.propertyName = ICONID_PROPERTY;
      propValue.value = iconValue;

      properties[properties.length - 1] = propValue;
      item.properties = properties;
   }
}
