/*
 * Provides a presentation model as a property of workflow presentation item, user interaction run
 * info and workflow run info references. The fetch runs inside a Callable handed to
 * PropertyProviderUtil.fetchProperty. Inside it, the service is found from the reference's server
 * GUID, and the model is loaded with that service's configuration. rootObjectLocator then
 * post-processes the model before it is returned.
 */
package com.vmware.vco.adapter.dataservice;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mutation.AbstractExecutionMutationProvider;
import com.vmware.vco.adapter.util.PropertyProviderUtil;
import com.vmware.vco.session.PresentationService;
import com.vmware.vco.session.VcoService;
import com.vmware.vco.ui.presentation.dao.PresentationModel;
import com.vmware.vise.data.query.PropertyProviderBean;
import com.vmware.vise.data.query.type;

import java.util.concurrent.Callable;

/**
 * Presentation property provider
 * 
 */
public class PresentationPropertyProvider extends AbstractExecutionMutationProvider implements PropertyProviderBean {

   private final PresentationService presentationService;

   public PresentationPropertyProvider(PresentationService presentationService) {
      this.presentationService = presentationService;
   }

   /**
    * The annotation lists, comma-separated, the three types this property is provided for.
    */
   @type("vco:WorkflowPresentationItem,vco:UserInteractionRunInfo,vco:WorkflowRunInfo")
   public PresentationModel getPresentationModel(final VcoRefType workflowMor) throws Exception {
      return PropertyProviderUtil
            .<PresentationModel>fetchProperty(new Callable<PresentationModel>() {

               @Override
               public PresentationModel call() throws Exception {

                  // The service is looked up on every call, so the reference must carry a server
                  // GUID the session factory knows.
                  VcoService service = sessionFactory
                        .getVcoServiceByVcoGuid(workflowMor.getServerGuid());
                  PresentationModel model = presentationService
                        .getPresentationModel(service.getConfiguration(),
                              workflowMor);

                  // Populate
                  rootObjectLocator.postProcessModel(model, workflowMor,
                        service);

                  // The model is returned only after postProcessModel has received it together
                  // with the reference and the service.
                  return model;
               }

            });
   }

}
