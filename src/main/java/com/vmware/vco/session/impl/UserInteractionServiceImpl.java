/*
 * Reads pending user interactions of workflow runs and answers them over the REST API, reusing the
 * GET-and-map helpers and the request-body builder of RunInfoLoader. The list of interactions is
 * read from a path relative to the configured server. A single interaction is fetched by its full
 * href, and an answer is POSTed as an ExecutionContext.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.mapper.MapperFactory;
import com.vmware.vco.adapter.mutation.specs.ExecutionSpec;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.sdk.rest.ExecutionContext;
import com.vmware.vco.sdk.rest.InteractionsList;
import com.vmware.vco.sdk.rest.UserInteraction;
import com.vmware.vco.session.UserInteractionService;
import com.vmware.vco.session.VcoServiceFactory;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;

import java.net.URI;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserInteractionServiceImpl extends RunInfoLoader implements UserInteractionService {
   private static final Logger LOG = LoggerFactory.getLogger(UserInteractionServiceImpl.class);
   
   //  interactions
   private static final String LIST_USER_INTERACTIONS_RUNS = "interactions";
   
   public UserInteractionServiceImpl(VcoServiceFactory serviceFactory, MapperFactory mapperFactory) {
      super(serviceFactory, mapperFactory);
   }

   @Override
   public void answerUserInteraction(Configuration configuration, ExecutionSpec spec) {
      // createRequestBody leaves out parameters with null assignments, and those with empty text
      // outside the always-sent types.
      ExecutionContext requestBody = createRequestBody(spec);
      // The answer is POSTed to the segment of spec.workflow, used as a full href, and the
      // Location returned by postForLocation is discarded.
      URI uri = URIHelper.buildHrefURI(spec.workflow.getSegment());
      getRestTemplate(configuration).postForLocation(uri, requestBody);
   }

   @Override
   public List<WorkflowRunInfo> getAllUserInteractions(Configuration configuration) {
      if (LOG.isDebugEnabled()) {
         LOG.debug("called getAllUserInteractions for: + " + configuration.getBaseUrl());
      }

      // build the query
      URI uri = URIHelper.buildURI(configuration, LIST_USER_INTERACTIONS_RUNS);
      
      // The list mapper turns the InteractionsList body into a list of WorkflowRunInfo.
      return this.<InteractionsList>getSingleQuery(uri, configuration, InteractionsList.class);
   }

   @Override
   public WorkflowRunInfo getUserInteraction(Configuration configuration, String href) {
      if (LOG.isDebugEnabled()) {
         LOG.debug("called getUserInteraction for: + " + href);
      }
     
      // build the query
      URI uri = URIHelper.buildHrefURI(href);
      
      // The href is not checked with isValidUrl before the request is sent.
      return this.<UserInteraction>getSingleQueryItem(uri, configuration, UserInteraction.class);
   }
}
