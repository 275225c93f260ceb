package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mapper.MapperFactory;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.sdk.rest.Presentation;
import com.vmware.vco.session.impl.RunInfoLoader;
import com.vmware.vco.ui.presentation.dao.PresentationModel;

import java.net.URI;

import org.springframework.web.client.RestClientException;

/**
 * Presentation service class for retrieving a workflow presentation model.
 */
public class PresentationService extends RunInfoLoader {
    /**
     * Appended to the workflow reference segment to form the presentation href, for example
     * segment + "/presentation/".
     */
    private static final String PATH_TO_PRESENTATION = "/presentation/";
    /**
     * Constructor for this class
     * @param serviceFactory The {@link VcoServiceFactory} being used.
     * @param mapperFactory The {@link MapperFactory} being used.
     */
    public PresentationService(VcoServiceFactory serviceFactory, MapperFactory mapperFactory) {
    	super(serviceFactory, mapperFactory);
    }

    /**
     * Obtain the presentation of a workflow. 
     * @param configuration The {@link Configuration} instance to be used for obtaining the REST template.
     * @param workflowReference Workflow reference of which the presentation is being obtained ({@link VcoRefType}).
     * @return The {@link Presentation} of the workflow.
     * @throws RestClientException When an error occurs during the HTTP communication.
     */
    public Presentation getPresentation(Configuration configuration, VcoRefType workflowReference) throws RestClientException
    {
        URI workflowUri = URIHelper.buildHrefURI(workflowReference.getSegment() + PATH_TO_PRESENTATION);
        return getRestTemplate(configuration).getForObject(workflowUri, Presentation.class);
    }
    
    /**
     * Fetches the REST Presentation and converts it to the UI PresentationModel with the
     * registered mapper. REST errors propagate as RestClientException.
     */
    public PresentationModel getPresentationModel(Configuration configuration, VcoRefType workflowReference) throws RestClientException
    {
    	Presentation presentation = getPresentation(configuration, workflowReference);
        MapperFactory factory = getMapperFactory();
        Mapper<Presentation, PresentationModel> mapper = factory.getMapper(Presentation.class, PresentationModel.class);
        return mapper.map(presentation);
    }
}
