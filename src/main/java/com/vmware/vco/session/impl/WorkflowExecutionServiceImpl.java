/*
 * Starts, cancels and validates vCO workflow runs through the vCO REST API. It uses the
 * RestTemplate that RunInfoLoader provides for the given configuration. Starting and validating
 * build the same request body from the execution spec and post it to a URI derived from the
 * workflow or presentation href. Validation maps the returned presentation into the UI model, and
 * starting reads back the state of the new execution.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mapper.MapperFactory;
import com.vmware.vco.adapter.mutation.specs.ExecutionSpec;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskStateSpec;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.sdk.rest.ExecutionContext;
import com.vmware.vco.sdk.rest.PresentationExecution;
import com.vmware.vco.sdk.rest.WorkflowExecution;
import com.vmware.vco.session.VcoServiceFactory;
import com.vmware.vco.session.WorkflowExecutionService;
import com.vmware.vco.ui.model.workflow.WorkflowExecutionContext;
import com.vmware.vco.ui.presentation.dao.PresentationModel;

import java.net.URI;

import org.springframework.web.client.RestTemplate;

public class WorkflowExecutionServiceImpl extends RunInfoLoader implements WorkflowExecutionService {

   private static final String PATH_TO_EXECUTIONS = "/executions/";
   private static final String PRESENTATION_INSTANCES = "/presentation/instances/";

   public WorkflowExecutionServiceImpl(VcoServiceFactory serviceFactory, MapperFactory mapperFactory) {
      super(serviceFactory, mapperFactory);
   }

   @Override
   public WorkflowExecutionContext createWorkflowExecution(Configuration configuration, ExecutionSpec spec) {
      ExecutionContext requestBody = createRequestBody(spec);
      WorkflowExecutionContext result = new WorkflowExecutionContext();
      URI uri = URIHelper.buildHrefURI(spec.workflow.getSegment(), PATH_TO_EXECUTIONS);
      RestTemplate restTemplate = getRestTemplate(configuration);
      // postForLocation yields the Location of the created execution; a second GET on it reads the
      // execution state, so starting costs two round trips.
      URI executionURI = restTemplate.postForLocation(uri, requestBody);
      WorkflowExecution execution = restTemplate.getForObject(executionURI, WorkflowExecution.class);
      result.setState(execution.getState().value());
      result.setExecutionURI(executionURI.toString());
      return result;
   }

   @Override
   public void cancelWorkflowExecution(Configuration configuration, ScheduledTaskStateSpec spec) {

      RestTemplate restTemplate = getRestTemplate(configuration);
      VcoRefType taskMoRef = new VcoRefType(spec.taskUri);
      // The DELETE goes to the task's href with /state/ appended.
      URI url = URIHelper.buildHrefURI(taskMoRef.getSegment(), "/state/");
      restTemplate.delete(url);
   }

   @Override
   public WorkflowExecutionContext validateWorklflowParameters(Configuration configuration, ExecutionSpec spec) {
      ExecutionContext requestBody = createRequestBody(spec);
      RestTemplate restTemplate = getRestTemplate(configuration);
      PresentationExecution presentationExecution;
      // Without a presentationHref the body is posted to the workflow's presentation instances,
      // which makes a new one; with it, the body is posted to that existing instance.
      if (spec.presentationHref == null) {
         URI presentationServiceUri = URIHelper.buildHrefURI(spec.workflow.getSegment(), PRESENTATION_INSTANCES);
         presentationExecution = restTemplate.postForObject(presentationServiceUri, requestBody,
               PresentationExecution.class);
      } else {
         URI presentationServiceUri = URIHelper.buildHrefURI(spec.presentationHref);
         presentationExecution = restTemplate.postForObject(presentationServiceUri, requestBody,
               PresentationExecution.class);
      }
      // The presentation answer is mapped into the UI model; the state is always reported as
      // initializing and no execution URI is set, because nothing has been run.
      Mapper<PresentationExecution, PresentationModel> presentationMapper = getMapperFactory().getMapper(
            PresentationExecution.class, PresentationModel.class);
      PresentationModel presentation = presentationMapper.map(presentationExecution);
      WorkflowExecutionContext result = new WorkflowExecutionContext();
      result.setPresentation(presentation);
      result.setState("initializing");
      return result;
   }

}
