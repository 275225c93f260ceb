package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.mapper.LinkToCatalogItem;
import com.vmware.vco.adapter.mapper.Mapper;
import com.vmware.vco.adapter.mapper.MapperFactory;
import com.vmware.vco.adapter.util.URIHelper;
import com.vmware.vco.model.InventorySearchCriteria;
import com.vmware.vco.sdk.rest.Attribute;
import com.vmware.vco.sdk.rest.InteractionsList;
import com.vmware.vco.sdk.rest.InventoryItem;
import com.vmware.vco.sdk.rest.InventoryItemsList;
import com.vmware.vco.sdk.rest.PermissionEntry;
import com.vmware.vco.sdk.rest.PermissionsList;
import com.vmware.vco.session.impl.RunInfoLoader;
import com.vmware.vco.ui.AboutInfo;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vise.data.query.Comparator;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;

public class QueryService extends RunInfoLoader {
    private static final Logger LOG = LoggerFactory.getLogger(QueryService.class);

    public static final String ALL_WORKFLOWS = "System/Workflow";
    public static final String ALL_TASKS = "System/Task";

    private static final String TASK_COUNTER = "catalog/System/Task";
    private static final String WORKFLOW_EXECUTION_COUNTER = "catalog/System/WorkflowExecution?conditions=state=running";
    private static final String USER_INTERACTION_COUNTER = "interactions";
    private static final String ABOUT_INFO = "about";
    private static final String PERMISSIONS = "permissions";

    /**
     * Constructor of this class.
     */
    public QueryService(VcoServiceFactory serviceFactory, MapperFactory mapperFactory) {
        super(serviceFactory, mapperFactory);
    }

    /**
     * Gets the catalog items.
     *
     * @param configuration the configuration
     * @param target the target
     * @return the catalog items
     */
    public List<CatalogItem> getCatalogItems(Configuration configuration, String target) {
        URI uri = URIHelper.buildHrefURI(target);
        ResponseEntity<InventoryItem> result = this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, InventoryItem.class);
        MapperFactory mapperFactory = getMapperFactory();
        Mapper<InventoryItem, List<CatalogItem>> mapper = mapperFactory.getListMapper(InventoryItem.class, CatalogItem.class);
        return mapper.map(result.getBody());
    }
    
    /**
     * Gets all generic types of the specified type.
     *
     * @param configuration the configuration
     * @param type the type
     * @return the all of type
     */
    public List<CatalogItem> getAllOfType(Configuration configuration, String type) {
        String typeSegment = "";
        // Any type other than "vco:WorkflowItem", including null, is treated as a task.
        if ("vco:WorkflowItem".equals(type)) {
            typeSegment = ALL_WORKFLOWS;
        } else {
            typeSegment = ALL_TASKS;
        }

        InventorySearchCriteria criteria = new InventorySearchCriteria();
        criteria.setTypeToFilterBy(typeSegment);
        // "*" makes searchItem leave out the conditions query, so every item of the type is
        // listed.
        criteria.setValueToSearchFor("*");
        return searchItem(configuration, criteria);
    }

    /**
     * Gets the generic type information from the specified HREF.
     *
     * @param configuration The configuration.
     * @param id HREF that will be used by the REST call (VCO).
     * @return Generic type information.
     */
    public CatalogItem getItemInfo(Configuration configuration, String id) {
        URI uri = URIHelper.buildHrefURI(id);
        ResponseEntity<InventoryItem> result = this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, InventoryItem.class);
        InventoryItem inventoryItem  = result.getBody();
        CatalogItem item = new CatalogItem();
        item.setHref(inventoryItem.getHref());
        // An item without attributes gets only its href and a placeholder display name.
        if (inventoryItem.getAttributes() == null) {
            item.setDisplayName("no name provided");
            return item;
        }
        item.setDisplayName(LinkToCatalogItem.getNameValue(inventoryItem.getAttributes().getAttribute()));
        // Attribute names other than those listed are ignored. A null attribute name would throw a
        // NullPointerException.
        for (Iterator<Attribute> iterator = inventoryItem.getAttributes().getAttribute().iterator(); iterator.hasNext();) {
            Attribute attribute = iterator.next();
            String name = attribute.getName();
            String value = attribute.getValue();
            if (name.equals("workflowName")) {
                item.setWorkflowName(value);
            } else if (name.equals("workflowHref")) {
                item.setWorkflowHref(value);
            } else if (name.equals("description")) {
                item.setDescription(value);
            } else if (name.equals("instanceUuid")) {
                item.setInstanceUuid(value);
            } else if (name.equals("vimHost")) {
                item.setVimHost(value);
            } else if (name.equals("id")) {
                item.setId(value);
            } else if (name.equals("dunesId")) {
                item.setDunesId(value);
            } else if (name.equals("canExecute")) {
                // Boolean.valueOf returns false for any value other than a case-insensitive
                // "true", including null.
                item.setCanExecute(Boolean.valueOf(value));
            }
        }
        return item;
    }

    /**
     * Searches an Item.
     *
     * @param configuration The configuration.
     * @param criteria The criteria.
     * @return list of Items matching given searching criteria
     */
    public List<CatalogItem> searchItem(Configuration configuration, InventorySearchCriteria criteria) {
        String comparator = getRestApiComparator( criteria.getComparator());
        String path = String.format("catalog/%s/", criteria.getTypeToFilterBy());

        // For example, type "System/Workflow", property "name", comparator EQUALS and value "x"
        // give "catalog/System/Workflow/?conditions=name=x". Values are inserted without URL
        // encoding.
        if (!"*".equals(criteria.getValueToSearchFor())) {
            path = String.format(
                    "%s?conditions=%s%s%s", path, criteria.getPropertyToFilterBy(),
                            comparator,  criteria.getValueToSearchFor());
        }
        URI uri = URIHelper.buildURI(configuration, path);
        ResponseEntity<InventoryItemsList> result = this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, InventoryItemsList.class);
        MapperFactory mapperFactory = getMapperFactory();
        Mapper<InventoryItemsList, List<CatalogItem>> mapper = mapperFactory.getListMapper(InventoryItemsList.class, CatalogItem.class);
        return mapper.map(result.getBody());
    }

    /**
     * Gets the {@link String} representation of the passed {@link Comparator}
     *
     * @param comparator the comparator
     * @return String representation of the Comparator
     */
    private String getRestApiComparator(Comparator comparator) {
        // A null comparator and every comparator without an exact REST operator fall back to "~",
        // the contains/match operator.
        if (comparator == null) {
            return "~";
        }

        switch(comparator){
            case CONTAINS:
                return "~";
            case  CONTAINS_ANY_OF:
                return "~";
            case  ENDS_WITH:
                return "~";
            case  EQUALS:
                return "=";
            case  EQUALS_ANY_OF:
                return "=";
            case  GREATER:
                return ">";
            case  MATCHES:
                return "~";
            case  NOT_EQUALS:
                return "!=";
            case  RANGES_BETWEEN:
                return "~";
            case  SMALLER:
                return "<";
            case  STARTS_WITH:
                return "~";
            case  TEXTUALLY_MATCHES:
                return "~";
            default:
                return "~";
        }
    }

    /**
     * Gets the counter of the workflow executions.
     *
     * @param configuration the configuration
     * @return the WorkflowExecution counter
     */
    public long getWorkflowExecutionCounter(Configuration configuration) {
        // The count is the number of running executions the catalog returns, so it is limited by
        // whatever the list endpoint returns.
        List<CatalogItem> counterElements = getCounterElements(configuration, WORKFLOW_EXECUTION_COUNTER);
        return counterElements.size();
    }

    /**
     * Gets the counter of the user interactions.
     *
     * @param configuration the configuration
     * @return the UserInteraction counter
     */
    public long getUserInteractionCounter(Configuration configuration) {
        return this.getInteractionCounter(configuration, USER_INTERACTION_COUNTER);
    }

    /**
     * Gets the counter of the scheduled tasks.
     *
     * @param configuration the configuration
     * @return the Scheduled tasks counter
     */
    public long getScheduledTasksCounter(Configuration configuration) {
        List<CatalogItem> counterElements = getCounterElements(configuration, TASK_COUNTER);
        long count = 0;
        for (CatalogItem item : counterElements) {
            // Only tasks that can be edited or executed are counted.
            if (item.getCanEdit() || item.getCanExecute()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gets the about information.
     *
     * @param configuration the configuration
     * @return the about
     */
    public com.vmware.vco.ui.AboutInfo getAboutInfo(Configuration configuration) {
        URI uri = URIHelper.buildURI(configuration, ABOUT_INFO);
        ResponseEntity<com.vmware.vco.sdk.rest.AboutInfo> result =
                this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, com.vmware.vco.sdk.rest.AboutInfo.class);
        com.vmware.vco.sdk.rest.AboutInfo body = result.getBody();
        com.vmware.vco.ui.AboutInfo about = new com.vmware.vco.ui.AboutInfo();
        about.version = body.getVersion();
        about.buildDate = body.getBuildDate();
        about.buildNumber = body.getBuildNumber();
        about.apiRevision = body.getApiVersion();
        
        return about;
    }

    /**
     * Gets the generic type elements using specified HREF criteria.
     *
     * @param configuration the configuration
     * @param path the path
     * @return the counter elements
     */
    private List<CatalogItem> getCounterElements(Configuration configuration, String path) {

        URI uri = URIHelper.buildURI(configuration, path);
        ResponseEntity<InventoryItemsList> result = this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, InventoryItemsList.class);
        MapperFactory mapperFactory = getMapperFactory();

        Mapper<InventoryItemsList, List<CatalogItem>> mapper = mapperFactory.getListMapper(InventoryItemsList.class, CatalogItem.class);

        return mapper.map(result.getBody());
    }

    /**
     * Gets the interaction counter.
     *
     * @param configuration the configuration
     * @param path the path
     * @return the counter
     */
    private long getInteractionCounter(Configuration configuration, String path) {
        URI uri = URIHelper.buildURI(configuration, path);
        ResponseEntity<InteractionsList> result = this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, InteractionsList.class);
        // The count is the number of links in the interactions list.
        return result.getBody().getLink().size();
    }

    /**
     * Get the image from the provided path.
     *
     * @param configuration the configuration
     * @param path the glyph id
     * @return the image
     */
    public byte[] getImage(Configuration configuration, String path) {
    	
    	URI uri = URIHelper.buildURI(configuration, path);
    	BufferedImage result;
    	
    	try {
    		result = this.getRestTemplate(configuration).getForObject(uri, BufferedImage.class);
    	} catch (HttpClientErrorException e) {
    		// A 4xx response, such as a missing image, returns null rather than throwing. Other
    		// REST errors propagate.
    		return null;
    	}
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The image is always re-encoded as PNG, whatever format the server sent.
            ImageIO.write(result, "png", baos);
        } catch (IOException e) {
            throw new RuntimeException("Error...", e);
        } 
        try {
            baos.flush();
        } catch (IOException e) {
            throw new RuntimeException("Error...", e);
        } 
        return baos.toByteArray();
    }

    public List<String> getRights(Configuration configuration, String itemHref, String solutionUser) {
        // Makes sure exactly one "/" separates the item href from "permissions", so both "x" and
        // "x/" give "x/permissions".
        if (!itemHref.endsWith("/")) {
            itemHref = itemHref + "/";
        }
        itemHref = itemHref + PERMISSIONS;

        URI uri = URIHelper.buildHrefURI(itemHref);
        ResponseEntity<PermissionsList> result = this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, PermissionsList.class);
        PermissionsList permissionsList = result.getBody();

        ArrayList<String> rightsResult = new ArrayList<>();
        for(PermissionEntry entry :permissionsList.getPermission()) {
            // Only entries whose principal exactly equals solutionUser are kept, and an empty list
            // means no matching rights. A null principal throws.
            if (entry.getPrincipal().equals(solutionUser)) {
                rightsResult.add(entry.getRights());
            }
        }
        return rightsResult;
    }

    /**
     * Sends a request to the VCO inventory of the VC plug-in to prefetch data.
     * Failures are only logged.
     *
     * @param configuration The VCO configuration.
     */
    public void prefetchData(Configuration configuration) {
        // The VC inventory is requested only to warm server-side data, and the response body is
        // discarded.
        final URI uri = URIHelper.buildHrefURI(configuration.getBaseUrl() + "/vco/api/inventory/VC");
        try{
            this.getRestTemplate(configuration).exchange(uri, HttpMethod.GET, null, InventoryItem.class);
        } catch (RestClientException e){
            LOG.warn("Failed to prefetch the inventory data for vco URI {}.", uri, e);
        }
    }
}
