/*
 * Base class for services that read or start workflow runs through the server REST API.
 * getSingleQueryItem and getSingleQuery GET a URI and map the typed response body into one
 * WorkflowRunInfo or a list of them. createRequestBody turns an ExecutionSpec into the
 * ExecutionContext sent as a request body. Both factories are fixed at construction: the
 * MapperFactory supplies the converters, and the VcoServiceFactory supplies a RestTemplate per
 * Configuration.
 */
package com.vmware.vco.session.impl;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mapper.MapperFactory;
import com.vmware.vco.adapter.mutation.specs.ExecutionSpec;
import com.vmware.vco.sdk.rest.Array;
import com.vmware.vco.sdk.rest.Composite;
import com.vmware.vco.sdk.rest.EncryptedString;
import com.vmware.vco.sdk.rest.ExecutionContext;
import com.vmware.vco.sdk.rest.MimeAttachment;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.Properties;
import com.vmware.vco.sdk.rest.Regex;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.sdk.rest.SecureString;
import com.vmware.vco.session.VcoServiceFactory;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;

import java.net.URI;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public abstract class RunInfoLoader {
   
   private final MapperFactory mapperFactory;
   private final VcoServiceFactory serviceFactory;

   public RunInfoLoader(VcoServiceFactory serviceFactory, MapperFactory mapperFactory) {
      this.serviceFactory = serviceFactory;
      this.mapperFactory = mapperFactory;
   }

   protected MapperFactory getMapperFactory() {
      return mapperFactory;
   }
   
   /**
    * Get and map single query item
    * 
    * @param uri
    *           The URI from which to get the single item
    * @return the item mapped to WorkflowRunInfo
    */
   protected <T> WorkflowRunInfo getSingleQueryItem(URI uri, Configuration configuration, Class<T> clazz) {
      // clazz decides both the type the body is read into and which clazz to WorkflowRunInfo
      // mapper is fetched.
      ResponseEntity<T> result = getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, clazz);
      T queryResult = result.getBody();
      Mapper<T, WorkflowRunInfo> mapper = mapperFactory.getMapper(clazz, WorkflowRunInfo.class);
      return mapper.map(queryResult);
   }
   
   /**
    * Same GET as getSingleQueryItem, but a list mapper turns the one response body into a list of
    * WorkflowRunInfo entries.
    */
   protected <T> List<WorkflowRunInfo> getSingleQuery(URI uri, Configuration configuration, Class<T> clazz) {
      ResponseEntity<T> result = getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, clazz);
      T queryResult = result.getBody();
      Mapper<T, List<WorkflowRunInfo>> mapper = mapperFactory.getListMapper(clazz, WorkflowRunInfo.class);
      return mapper.map(queryResult);
   }
   
   /**
    * Creates request body for running workflow spec
    * 
    * @param spec info
    * @return workflow run spec with workflow id and parameters as request
    *         body.
    */
   protected ExecutionContext createRequestBody(ExecutionSpec spec) {
      
      // Create the request body with right parameter structure needed for
      // vco REST API
      // expect workflow run params are filled properly
      ExecutionContext context = new ExecutionContext();
      ExecutionContext.Parameters params = new ExecutionContext.Parameters();
      
      // With no parameter list, the context is returned with no parameters set; an empty list
      // still sets an empty Parameters object.
      if (spec.parameters != null) {
         // One ExecutionParameter to Parameter mapper is fetched once and used for every entry.
         Mapper<ExecutionParameter, Parameter> mapper = mapperFactory.getMapper(ExecutionParameter.class, Parameter.class);
         for (ExecutionParameter executionParameter : spec.parameters) {
            // Parameters with a null assignment are never sent.
            if (executionParameter.assignment != null) {
               
               // Traced branch by branch, a parameter is dropped only when its toString() is empty
               // and its assignment is not a Double, Array, MimeAttachment, Properties or
               // Composite. Boolean.FALSE fails this first test but reaches the last branch, where
               // "false" is non-empty, so it is sent too. An empty String, or an SdkObject whose
               // toString is "", falls through every branch and is dropped.
               if (executionParameter.assignment instanceof Boolean && (Boolean) executionParameter.assignment != Boolean.FALSE) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if(executionParameter.assignment instanceof String && !executionParameter.assignment.equals("")) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if(executionParameter.assignment instanceof Double) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if(executionParameter.assignment instanceof Array) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if (executionParameter.assignment instanceof SdkObject && !executionParameter.assignment.toString().equals("")) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if (executionParameter.assignment instanceof Regex && !executionParameter.assignment.toString().equals("")) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if (executionParameter.assignment instanceof SecureString && !executionParameter.assignment.toString().equals("")) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if (executionParameter.assignment instanceof MimeAttachment) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if (executionParameter.assignment instanceof Properties) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if (executionParameter.assignment instanceof Composite) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if (executionParameter.assignment instanceof EncryptedString && !executionParameter.assignment.toString().equals("")) {
                  params.getParameter().add(mapper.map(executionParameter));
               } else if(!executionParameter.assignment.toString().equals("")) {
                  // Do not expect this
                  params.getParameter().add(mapper.map(executionParameter));
               } 
            }
         }
         // Parameters are attached only after the loop, in the order of spec.parameters.
         context.setParameters(params);
      }
      return context;
   }

   /**
    * A RestTemplate is requested from the service factory for the given configuration on every
    * call.
    */
   protected RestTemplate getRestTemplate(Configuration configuration) {
      return serviceFactory.getRestTemplate(configuration);
   }

}
