package com.vmware.vco.sdk.rest;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.vmware.vco.sdk.rest package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ExecutionContext_QNAME = new QName("http://www.vmware.com/vco", "execution-context");
    private final static QName _UserInteraction_QNAME = new QName("http://www.vmware.com/vco", "user-interaction");
    private final static QName _Resource_QNAME = new QName("http://www.vmware.com/vco", "resource");
    private final static QName _Tasks_QNAME = new QName("http://www.vmware.com/vco", "tasks");
    private final static QName _Logs_QNAME = new QName("http://www.vmware.com/vco", "logs");
    private final static QName _Task_QNAME = new QName("http://www.vmware.com/vco", "task");
    private final static QName _Executions_QNAME = new QName("http://www.vmware.com/vco", "executions");
    private final static QName _Tags_QNAME = new QName("http://www.vmware.com/vco", "tags");
    private final static QName _PackageDetails_QNAME = new QName("http://www.vmware.com/vco", "package-details");
    private final static QName _Configuration_QNAME = new QName("http://www.vmware.com/vco", "configuration");
    private final static QName _User_QNAME = new QName("http://www.vmware.com/vco", "user");
    private final static QName _ConfigEntry_QNAME = new QName("http://www.vmware.com/vco", "configEntry");
    private final static QName _Actions_QNAME = new QName("http://www.vmware.com/vco", "actions");
    private final static QName _Categories_QNAME = new QName("http://www.vmware.com/vco", "categories");
    private final static QName _Configurations_QNAME = new QName("http://www.vmware.com/vco", "configurations");
    private final static QName _ServiceDescriptors_QNAME = new QName("http://www.vmware.com/vco", "service-descriptors");
    private final static QName _InventoryItems_QNAME = new QName("http://www.vmware.com/vco", "inventory-items");
    private final static QName _Execution_QNAME = new QName("http://www.vmware.com/vco", "execution");
    private final static QName _Version_QNAME = new QName("http://www.vmware.com/vco", "version");
    private final static QName _State_QNAME = new QName("http://www.vmware.com/vco", "state");
    private final static QName _CategoryContext_QNAME = new QName("http://www.vmware.com/vco", "category-context");
    private final static QName _Descriptor_QNAME = new QName("http://www.vmware.com/vco", "descriptor");
    private final static QName _Plugins_QNAME = new QName("http://www.vmware.com/vco", "plugins");
    private final static QName _ServerAuthentication_QNAME = new QName("http://www.vmware.com/vco", "server-authentication");
    private final static QName _UserGroup_QNAME = new QName("http://www.vmware.com/vco", "user-group");
    private final static QName _Interactions_QNAME = new QName("http://www.vmware.com/vco", "interactions");
    private final static QName _ConfigContext_QNAME = new QName("http://www.vmware.com/vco", "config-context");
    private final static QName _Parameter_QNAME = new QName("http://www.vmware.com/vco", "parameter");
    private final static QName _AboutInfo_QNAME = new QName("http://www.vmware.com/vco", "about-info");
    private final static QName _Workflow_QNAME = new QName("http://www.vmware.com/vco", "workflow");
    private final static QName _StateContext_QNAME = new QName("http://www.vmware.com/vco", "state-context");
    private final static QName _Permission_QNAME = new QName("http://www.vmware.com/vco", "permission");
    private final static QName _ConfigEntries_QNAME = new QName("http://www.vmware.com/vco", "config-entries");
    private final static QName _ModuleMetadata_QNAME = new QName("http://www.vmware.com/vco", "module-metadata");
    private final static QName _InventoryItem_QNAME = new QName("http://www.vmware.com/vco", "inventory-item");
    private final static QName _Packages_QNAME = new QName("http://www.vmware.com/vco", "packages");
    private final static QName _Owners_QNAME = new QName("http://www.vmware.com/vco", "owners");
    private final static QName _CertificateInfo_QNAME = new QName("", "certificateInfo");
    private final static QName _ServerObject_QNAME = new QName("http://www.vmware.com/vco", "server-object");
    private final static QName _TagInstance_QNAME = new QName("http://www.vmware.com/vco", "tag-instance");
    private final static QName _Presentation_QNAME = new QName("http://www.vmware.com/vco", "presentation");
    private final static QName _TagInstances_QNAME = new QName("http://www.vmware.com/vco", "tag-instances");
    private final static QName _Category_QNAME = new QName("http://www.vmware.com/vco", "category");
    private final static QName _UserGroups_QNAME = new QName("http://www.vmware.com/vco", "user-groups");
    private final static QName _ServiceRegistryStatus_QNAME = new QName("", "serviceRegistryStatus");
    private final static QName _Tag_QNAME = new QName("http://www.vmware.com/vco", "tag");
    private final static QName _Resources_QNAME = new QName("http://www.vmware.com/vco", "resources");
    private final static QName _WorkflowExecution_QNAME = new QName("http://www.vmware.com/vco", "workflow-execution");
    private final static QName _Action_QNAME = new QName("http://www.vmware.com/vco", "action");
    private final static QName _Permissions_QNAME = new QName("http://www.vmware.com/vco", "permissions");
    private final static QName _SupportedVersions_QNAME = new QName("http://www.vmware.com/vco", "supported-versions");
    private final static QName _TaskData_QNAME = new QName("http://www.vmware.com/vco", "task-data");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.vmware.vco.sdk.rest
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Group }
     * 
     */
    public Group createGroup() {
        // Every no-argument factory returns a new instance on each call, and nothing is cached or
        // shared between callers. The methods are only one-line constructor calls, so the
        // generated classes need accessible no-argument constructors.
        return new Group();
    }

    /**
     * Create an instance of {@link Field }
     * 
     */
    public Field createField() {
        return new Field();
    }

    /**
     * Create an instance of {@link PrimaryField }
     * 
     */
    public PrimaryField createPrimaryField() {
        return new PrimaryField();
    }

    /**
     * Create an instance of {@link TypeMetadata }
     * 
     */
    public TypeMetadata createTypeMetadata() {
        return new TypeMetadata();
    }

    /**
     * Create an instance of {@link Link }
     * 
     */
    public Link createLink() {
        return new Link();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.User }
     * 
     */
    public User createUser() {
        return new User();
    }

    /**
     * Create an instance of {@link Configuration }
     * 
     */
    public Configuration createConfiguration() {
        return new Configuration();
    }

    /**
     * Create an instance of {@link UserInteraction }
     * 
     */
    public UserInteraction createUserInteraction() {
        return new UserInteraction();
    }

    /**
     * Create an instance of {@link ExecutionContext }
     * 
     */
    public ExecutionContext createExecutionContext() {
        return new ExecutionContext();
    }

    /**
     * Create an instance of {@link Task }
     * 
     */
    public Task createTask() {
        return new Task();
    }

    /**
     * Create an instance of {@link PackageContentDetails }
     * 
     */
    public PackageContentDetails createPackageContentDetails() {
        return new PackageContentDetails();
    }

    /**
     * Create an instance of {@link PresentationExecution }
     * 
     */
    public PresentationExecution createPresentationExecution() {
        return new PresentationExecution();
    }

    /**
     * Create an instance of {@link TagInstanceList }
     * 
     */
    public TagInstanceList createTagInstanceList() {
        return new TagInstanceList();
    }

    /**
     * Create an instance of {@link Presentation }
     * 
     */
    public Presentation createPresentation() {
        return new Presentation();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.Workflow }
     * 
     */
    public Workflow createWorkflow() {
        return new Workflow();
    }

    /**
     * Create an instance of {@link PluginMetadata }
     * 
     */
    public PluginMetadata createPluginMetadata() {
        return new PluginMetadata();
    }

    /**
     * Create an instance of {@link InventoryItem }
     * 
     */
    public InventoryItem createInventoryItem() {
        return new InventoryItem();
    }

    /**
     * Create an instance of {@link WorkflowExecution }
     * 
     */
    public WorkflowExecution createWorkflowExecution() {
        return new WorkflowExecution();
    }

    /**
     * Create an instance of {@link Action }
     * 
     */
    public Action createAction() {
        return new Action();
    }

    /**
     * Create an instance of {@link CertificateInfo }
     * 
     */
    public CertificateInfo createCertificateInfo() {
        return new CertificateInfo();
    }

    /**
     * Create an instance of {@link ServiceRegistryStatus }
     * 
     */
    public ServiceRegistryStatus createServiceRegistryStatus() {
        return new ServiceRegistryStatus();
    }

    /**
     * Create an instance of {@link ResourcesList }
     * 
     */
    public ResourcesList createResourcesList() {
        return new ResourcesList();
    }

    /**
     * Create an instance of {@link Tag }
     * 
     */
    public Tag createTag() {
        return new Tag();
    }

    /**
     * Create an instance of {@link GroupsList }
     * 
     */
    public GroupsList createGroupsList() {
        return new GroupsList();
    }

    /**
     * Create an instance of {@link TaskData }
     * 
     */
    public TaskData createTaskData() {
        return new TaskData();
    }

    /**
     * Create an instance of {@link PermissionsList }
     * 
     */
    public PermissionsList createPermissionsList() {
        return new PermissionsList();
    }

    /**
     * Create an instance of {@link SupportedApiVersionsList }
     * 
     */
    public SupportedApiVersionsList createSupportedApiVersionsList() {
        return new SupportedApiVersionsList();
    }

    /**
     * Create an instance of {@link PackageList }
     * 
     */
    public PackageList createPackageList() {
        return new PackageList();
    }

    /**
     * Create an instance of {@link PluginStateContext }
     * 
     */
    public PluginStateContext createPluginStateContext() {
        return new PluginStateContext();
    }

    /**
     * Create an instance of {@link ConfigEntryList }
     * 
     */
    public ConfigEntryList createConfigEntryList() {
        return new ConfigEntryList();
    }

    /**
     * Create an instance of {@link PermissionEntry }
     * 
     */
    public PermissionEntry createPermissionEntry() {
        return new PermissionEntry();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.Category }
     * 
     */
    public Category createCategory() {
        return new Category();
    }

    /**
     * Create an instance of {@link ServerObject }
     * 
     */
    public ServerObject createServerObject() {
        return new ServerObject();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.TagInstance }
     * 
     */
    public TagInstance createTagInstance() {
        return new TagInstance();
    }

    /**
     * Create an instance of {@link WsTagOwnerList }
     * 
     */
    public WsTagOwnerList createWsTagOwnerList() {
        return new WsTagOwnerList();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.ServerAuthentication }
     * 
     */
    public ServerAuthentication createServerAuthentication() {
        return new ServerAuthentication();
    }

    /**
     * Create an instance of {@link CategoryContext }
     * 
     */
    public CategoryContext createCategoryContext() {
        return new CategoryContext();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.Descriptor }
     * 
     */
    public Descriptor createDescriptor() {
        return new Descriptor();
    }

    /**
     * Create an instance of {@link PluginBundleList }
     * 
     */
    public PluginBundleList createPluginBundleList() {
        return new PluginBundleList();
    }

    /**
     * Create an instance of {@link InventoryItemsList }
     * 
     */
    public InventoryItemsList createInventoryItemsList() {
        return new InventoryItemsList();
    }

    /**
     * Create an instance of {@link Version }
     * 
     */
    public Version createVersion() {
        return new Version();
    }

    /**
     * Create an instance of {@link ServerConfigContext }
     * 
     */
    public ServerConfigContext createServerConfigContext() {
        return new ServerConfigContext();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.Parameter }
     * 
     */
    public Parameter createParameter() {
        return new Parameter();
    }

    /**
     * Create an instance of {@link AboutInfo }
     * 
     */
    public AboutInfo createAboutInfo() {
        return new AboutInfo();
    }

    /**
     * Create an instance of {@link UserGroup }
     * 
     */
    public UserGroup createUserGroup() {
        return new UserGroup();
    }

    /**
     * Create an instance of {@link InteractionsList }
     * 
     */
    public InteractionsList createInteractionsList() {
        return new InteractionsList();
    }

    /**
     * Create an instance of {@link PresentationExecutionsList }
     * 
     */
    public PresentationExecutionsList createPresentationExecutionsList() {
        return new PresentationExecutionsList();
    }

    /**
     * Create an instance of {@link WsTagList }
     * 
     */
    public WsTagList createWsTagList() {
        return new WsTagList();
    }

    /**
     * Create an instance of {@link LogsList }
     * 
     */
    public LogsList createLogsList() {
        return new LogsList();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.Resource }
     * 
     */
    public Resource createResource() {
        return new Resource();
    }

    /**
     * Create an instance of {@link TaskList }
     * 
     */
    public TaskList createTaskList() {
        return new TaskList();
    }

    /**
     * Create an instance of {@link CategoriesList }
     * 
     */
    public CategoriesList createCategoriesList() {
        return new CategoriesList();
    }

    /**
     * Create an instance of {@link ConfigurationsList }
     * 
     */
    public ConfigurationsList createConfigurationsList() {
        return new ConfigurationsList();
    }

    /**
     * Create an instance of {@link ServiceDescriptorList }
     * 
     */
    public ServiceDescriptorList createServiceDescriptorList() {
        return new ServiceDescriptorList();
    }

    /**
     * Create an instance of {@link ConfigEntry }
     * 
     */
    public ConfigEntry createConfigEntry() {
        return new ConfigEntry();
    }

    /**
     * Create an instance of {@link ActionsList }
     * 
     */
    public ActionsList createActionsList() {
        return new ActionsList();
    }

    /**
     * Create an instance of {@link AttributeMetadata }
     * 
     */
    public AttributeMetadata createAttributeMetadata() {
        return new AttributeMetadata();
    }

    /**
     * Create an instance of {@link VisibleDecorator }
     * 
     */
    public VisibleDecorator createVisibleDecorator() {
        return new VisibleDecorator();
    }

    /**
     * Create an instance of {@link ChooserDecorator }
     * 
     */
    public ChooserDecorator createChooserDecorator() {
        return new ChooserDecorator();
    }

    /**
     * Create an instance of {@link DefaultValueDecorator }
     * 
     */
    public DefaultValueDecorator createDefaultValueDecorator() {
        return new DefaultValueDecorator();
    }

    /**
     * Create an instance of {@link ConfigEntryBuilder }
     * 
     */
    public ConfigEntryBuilder createConfigEntryBuilder() {
        return new ConfigEntryBuilder();
    }

    /**
     * Create an instance of {@link ExecutionStackItem }
     * 
     */
    public ExecutionStackItem createExecutionStackItem() {
        return new ExecutionStackItem();
    }

    /**
     * Create an instance of {@link Regex }
     * 
     */
    public Regex createRegex() {
        return new Regex();
    }

    /**
     * Create an instance of {@link Composite }
     * 
     */
    public Composite createComposite() {
        return new Composite();
    }

    /**
     * Create an instance of {@link DropDownDecorator }
     * 
     */
    public DropDownDecorator createDropDownDecorator() {
        return new DropDownDecorator();
    }

    /**
     * Create an instance of {@link AttributeDataBindingDecorator }
     * 
     */
    public AttributeDataBindingDecorator createAttributeDataBindingDecorator() {
        return new AttributeDataBindingDecorator();
    }

    /**
     * Create an instance of {@link Array }
     * 
     */
    public Array createArray() {
        return new Array();
    }

    /**
     * Create an instance of {@link RestrictDuplicatesConstraint }
     * 
     */
    public RestrictDuplicatesConstraint createRestrictDuplicatesConstraint() {
        return new RestrictDuplicatesConstraint();
    }

    /**
     * Create an instance of {@link com.vmware.vco.sdk.rest.ElementMessage }
     * 
     */
    public ElementMessage createElementMessage() {
        return new ElementMessage();
    }

    /**
     * Create an instance of {@link RootElementDecorator }
     * 
     */
    public RootElementDecorator createRootElementDecorator() {
        return new RootElementDecorator();
    }

    /**
     * Create an instance of {@link MultilineDecorator }
     * 
     */
    public MultilineDecorator createMultilineDecorator() {
        return new MultilineDecorator();
    }

    /**
     * Create an instance of {@link PresentationElementRef }
     * 
     */
    public PresentationElementRef createPresentationElementRef() {
        return new PresentationElementRef();
    }

    /**
     * Create an instance of {@link OgnlConstraint }
     * 
     */
    public OgnlConstraint createOgnlConstraint() {
        return new OgnlConstraint();
    }

    /**
     * Create an instance of {@link KeyValuePair }
     * 
     */
    public KeyValuePair createKeyValuePair() {
        return new KeyValuePair();
    }

    /**
     * Create an instance of {@link EncryptedString }
     * 
     */
    public EncryptedString createEncryptedString() {
        return new EncryptedString();
    }

    /**
     * Create an instance of {@link CompositeValue }
     * 
     */
    public CompositeValue createCompositeValue() {
        return new CompositeValue();
    }

    /**
     * Create an instance of {@link SecureString }
     * 
     */
    public SecureString createSecureString() {
        return new SecureString();
    }

    /**
     * Create an instance of {@link DataBindingDecorator }
     * 
     */
    public DataBindingDecorator createDataBindingDecorator() {
        return new DataBindingDecorator();
    }

    /**
     * Create an instance of {@link PropertiesWriter }
     * 
     */
    public PropertiesWriter createPropertiesWriter() {
        return new PropertiesWriter();
    }

    /**
     * Create an instance of {@link AffectedField }
     * 
     */
    public AffectedField createAffectedField() {
        return new AffectedField();
    }

    /**
     * Create an instance of {@link Mandatory }
     * 
     */
    public Mandatory createMandatory() {
        return new Mandatory();
    }

    /**
     * Create an instance of {@link Relation }
     * 
     */
    public Relation createRelation() {
        return new Relation();
    }

    /**
     * Create an instance of {@link RangeConstraint }
     * 
     */
    public RangeConstraint createRangeConstraint() {
        return new RangeConstraint();
    }

    /**
     * Create an instance of {@link Properties }
     * 
     */
    public Properties createProperties() {
        return new Properties();
    }

    /**
     * Create an instance of {@link NumberFormat }
     * 
     */
    public NumberFormat createNumberFormat() {
        return new NumberFormat();
    }

    /**
     * Create an instance of {@link RefreshOnChangeDecorator }
     * 
     */
    public RefreshOnChangeDecorator createRefreshOnChangeDecorator() {
        return new RefreshOnChangeDecorator();
    }

    /**
     * Create an instance of {@link LogEntry }
     * 
     */
    public LogEntry createLogEntry() {
        return new LogEntry();
    }

    /**
     * Create an instance of {@link RelationMetadata }
     * 
     */
    public RelationMetadata createRelationMetadata() {
        return new RelationMetadata();
    }

    /**
     * Create an instance of {@link RegExp }
     * 
     */
    public RegExp createRegExp() {
        return new RegExp();
    }

    /**
     * Create an instance of {@link Attribute }
     * 
     */
    public Attribute createAttribute() {
        return new Attribute();
    }

    /**
     * Create an instance of {@link MimeAttachment }
     * 
     */
    public MimeAttachment createMimeAttachment() {
        return new MimeAttachment();
    }

    /**
     * Create an instance of {@link Step }
     * 
     */
    public Step createStep() {
        return new Step();
    }

    /**
     * Create an instance of {@link PluginBundle }
     * 
     */
    public PluginBundle createPluginBundle() {
        return new PluginBundle();
    }

    /**
     * Create an instance of {@link SdkObject }
     * 
     */
    public SdkObject createSdkObject() {
        return new SdkObject();
    }

    /**
     * Create an instance of {@link Relations }
     * 
     */
    public Relations createRelations() {
        return new Relations();
    }

    /**
     * Create an instance of {@link PresentationElement.Messages }
     * 
     */
    public PresentationElement.Messages createPresentationElementMessages() {
        // Nested static classes such as Messages get their own factory methods so JAXB can build
        // the wrapper element around a repeated child list. The method name joins the outer and
        // inner class names so it does not clash with the outer type's factory.
        return new PresentationElement.Messages();
    }

    /**
     * Create an instance of {@link Group.Fields }
     * 
     */
    public Group.Fields createGroupFields() {
        // The Fields wrapper belongs to Group. PrimaryField has a separate Fields class with its
        // own factory below, so the two are not interchangeable.
        return new Group.Fields();
    }

    /**
     * Create an instance of {@link Field.Constraints }
     * 
     */
    public Field.Constraints createFieldConstraints() {
        return new Field.Constraints();
    }

    /**
     * Create an instance of {@link Field.Decorators }
     * 
     */
    public Field.Decorators createFieldDecorators() {
        return new Field.Decorators();
    }

    /**
     * Create an instance of {@link Field.AffectedFields }
     * 
     */
    public Field.AffectedFields createFieldAffectedFields() {
        return new Field.AffectedFields();
    }

    /**
     * Create an instance of {@link PrimaryField.Fields }
     * 
     */
    public PrimaryField.Fields createPrimaryFieldFields() {
        return new PrimaryField.Fields();
    }

    /**
     * Create an instance of {@link TypeMetadata.Attributes }
     * 
     */
    public TypeMetadata.Attributes createTypeMetadataAttributes() {
        // TypeMetadata.Attributes and TypeMetadata.Relations are distinct from the top-level
        // Relations and RelationMetadata types created above.
        return new TypeMetadata.Attributes();
    }

    /**
     * Create an instance of {@link TypeMetadata.Relations }
     * 
     */
    public TypeMetadata.Relations createTypeMetadataRelations() {
        return new TypeMetadata.Relations();
    }

    /**
     * Create an instance of {@link AbstractPresentationContent.Steps }
     * 
     */
    public AbstractPresentationContent.Steps createAbstractPresentationContentSteps() {
        // The Steps list is declared on AbstractPresentationContent, so only this factory builds
        // it. No factory in this class creates AbstractPresentationContent itself.
        return new AbstractPresentationContent.Steps();
    }

    /**
     * Create an instance of {@link Link.Attributes }
     * 
     */
    public Link.Attributes createLinkAttributes() {
        return new Link.Attributes();
    }

    /**
     * Create an instance of {@link User.MemberGroups }
     * 
     */
    public User.MemberGroups createUserMemberGroups() {
        return new User.MemberGroups();
    }

    /**
     * Create an instance of {@link Configuration.Attributes }
     * 
     */
    public Configuration.Attributes createConfigurationAttributes() {
        return new Configuration.Attributes();
    }

    /**
     * Create an instance of {@link UserInteraction.InputParameters }
     * 
     */
    public UserInteraction.InputParameters createUserInteractionInputParameters() {
        return new UserInteraction.InputParameters();
    }

    /**
     * Create an instance of {@link UserInteraction.Assignees }
     * 
     */
    public UserInteraction.Assignees createUserInteractionAssignees() {
        return new UserInteraction.Assignees();
    }

    /**
     * Create an instance of {@link ExecutionContext.Parameters }
     * 
     */
    public ExecutionContext.Parameters createExecutionContextParameters() {
        return new ExecutionContext.Parameters();
    }

    /**
     * Create an instance of {@link Task.InputParameters }
     * 
     */
    public Task.InputParameters createTaskInputParameters() {
        return new Task.InputParameters();
    }

    /**
     * Create an instance of {@link PackageContentDetails.Workflows }
     * 
     */
    public PackageContentDetails.Workflows createPackageContentDetailsWorkflows() {
        return new PackageContentDetails.Workflows();
    }

    /**
     * Create an instance of {@link PackageContentDetails.Actions }
     * 
     */
    public PackageContentDetails.Actions createPackageContentDetailsActions() {
        return new PackageContentDetails.Actions();
    }

    /**
     * Create an instance of {@link PresentationExecution.OutputParameters }
     * 
     */
    public PresentationExecution.OutputParameters createPresentationExecutionOutputParameters() {
        return new PresentationExecution.OutputParameters();
    }

    /**
     * Create an instance of {@link TagInstanceList.Tags }
     * 
     */
    public TagInstanceList.Tags createTagInstanceListTags() {
        return new TagInstanceList.Tags();
    }

    /**
     * Create an instance of {@link Presentation.InputParameters }
     * 
     */
    public Presentation.InputParameters createPresentationInputParameters() {
        return new Presentation.InputParameters();
    }

    /**
     * Create an instance of {@link Presentation.OutputParameters }
     * 
     */
    public Presentation.OutputParameters createPresentationOutputParameters() {
        return new Presentation.OutputParameters();
    }

    /**
     * Create an instance of {@link Workflow.InputParameters }
     * 
     */
    public Workflow.InputParameters createWorkflowInputParameters() {
        return new Workflow.InputParameters();
    }

    /**
     * Create an instance of {@link Workflow.OutputParameters }
     * 
     */
    public Workflow.OutputParameters createWorkflowOutputParameters() {
        return new Workflow.OutputParameters();
    }

    /**
     * Create an instance of {@link PluginMetadata.Types }
     * 
     */
    public PluginMetadata.Types createPluginMetadataTypes() {
        return new PluginMetadata.Types();
    }

    /**
     * Create an instance of {@link InventoryItem.Attributes }
     * 
     */
    public InventoryItem.Attributes createInventoryItemAttributes() {
        return new InventoryItem.Attributes();
    }

    /**
     * Create an instance of {@link WorkflowExecution.InputParameters }
     * 
     */
    public WorkflowExecution.InputParameters createWorkflowExecutionInputParameters() {
        return new WorkflowExecution.InputParameters();
    }

    /**
     * Create an instance of {@link WorkflowExecution.OutputParameters }
     * 
     */
    public WorkflowExecution.OutputParameters createWorkflowExecutionOutputParameters() {
        return new WorkflowExecution.OutputParameters();
    }

    /**
     * Create an instance of {@link WorkflowExecution.ExecutionStack }
     * 
     */
    public WorkflowExecution.ExecutionStack createWorkflowExecutionExecutionStack() {
        // The execution stack holds the frames of a workflow execution. Its items are built with
        // createExecutionStackItem.
        return new WorkflowExecution.ExecutionStack();
    }

    /**
     * Create an instance of {@link Action.InputParameters }
     * 
     */
    public Action.InputParameters createActionInputParameters() {
        return new Action.InputParameters();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExecutionContext }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "execution-context")
    public JAXBElement<ExecutionContext> createExecutionContext(ExecutionContext value) {
        // Each element factory wraps a value as a global element, which is why the scope argument
        // is null. The value is passed in unchanged, so changes made to it later show up in the
        // wrapper. The declared type given to JAXBElement must stay the same class as the generic
        // parameter.
        return new JAXBElement<ExecutionContext>(_ExecutionContext_QNAME, ExecutionContext.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UserInteraction }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "user-interaction")
    public JAXBElement<UserInteraction> createUserInteraction(UserInteraction value) {
        return new JAXBElement<UserInteraction>(_UserInteraction_QNAME, UserInteraction.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Resource }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "resource")
    public JAXBElement<Resource> createResource(Resource value) {
        return new JAXBElement<Resource>(_Resource_QNAME, Resource.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TaskList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "tasks")
    public JAXBElement<TaskList> createTasks(TaskList value) {
        return new JAXBElement<TaskList>(_Tasks_QNAME, TaskList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "logs")
    public JAXBElement<LogsList> createLogs(LogsList value) {
        return new JAXBElement<LogsList>(_Logs_QNAME, LogsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Task }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "task")
    public JAXBElement<Task> createTask(Task value) {
        return new JAXBElement<Task>(_Task_QNAME, Task.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PresentationExecutionsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "executions")
    public JAXBElement<PresentationExecutionsList> createExecutions(PresentationExecutionsList value) {
        // The "executions" element wraps PresentationExecutionsList, not a list of
        // WorkflowExecution. Workflow runs use "workflow-execution" below.
        return new JAXBElement<PresentationExecutionsList>(_Executions_QNAME, PresentationExecutionsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WsTagList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "tags")
    public JAXBElement<WsTagList> createTags(WsTagList value) {
        // "tags" wraps WsTagList. The list type under "tag-instances" is TagInstanceList, and its
        // nested Tags class is a different type from this one.
        return new JAXBElement<WsTagList>(_Tags_QNAME, WsTagList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PackageContentDetails }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "package-details")
    public JAXBElement<PackageContentDetails> createPackageDetails(PackageContentDetails value) {
        return new JAXBElement<PackageContentDetails>(_PackageDetails_QNAME, PackageContentDetails.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Configuration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "configuration")
    public JAXBElement<Configuration> createConfiguration(Configuration value) {
        return new JAXBElement<Configuration>(_Configuration_QNAME, Configuration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link User }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "user")
    public JAXBElement<User> createUser(User value) {
        // The create methods that take a value overload the no-argument ones of the same name. The
        // compiler picks by argument list, and JAXB finds the element mapping through the
        // annotation, not through the method name.
        return new JAXBElement<User>(_User_QNAME, User.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfigEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "configEntry")
    public JAXBElement<ConfigEntry> createConfigEntry(ConfigEntry value) {
        // The element name "configEntry" is camel case, while the list element "config-entries" is
        // hyphenated. Serialized documents must use these exact spellings.
        return new JAXBElement<ConfigEntry>(_ConfigEntry_QNAME, ConfigEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ActionsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "actions")
    public JAXBElement<ActionsList> createActions(ActionsList value) {
        return new JAXBElement<ActionsList>(_Actions_QNAME, ActionsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CategoriesList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "categories")
    public JAXBElement<CategoriesList> createCategories(CategoriesList value) {
        return new JAXBElement<CategoriesList>(_Categories_QNAME, CategoriesList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfigurationsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "configurations")
    public JAXBElement<ConfigurationsList> createConfigurations(ConfigurationsList value) {
        return new JAXBElement<ConfigurationsList>(_Configurations_QNAME, ConfigurationsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServiceDescriptorList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "service-descriptors")
    public JAXBElement<ServiceDescriptorList> createServiceDescriptors(ServiceDescriptorList value) {
        return new JAXBElement<ServiceDescriptorList>(_ServiceDescriptors_QNAME, ServiceDescriptorList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InventoryItemsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "inventory-items")
    public JAXBElement<InventoryItemsList> createInventoryItems(InventoryItemsList value) {
        return new JAXBElement<InventoryItemsList>(_InventoryItems_QNAME, InventoryItemsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PresentationExecution }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "execution")
    public JAXBElement<PresentationExecution> createExecution(PresentationExecution value) {
        // "execution" maps to PresentationExecution, the singular form of the "executions" list
        // above. It is not WorkflowExecution.
        return new JAXBElement<PresentationExecution>(_Execution_QNAME, PresentationExecution.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Version }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "version")
    public JAXBElement<Version> createVersion(Version value) {
        return new JAXBElement<Version>(_Version_QNAME, Version.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WorkflowExecutionState }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "state")
    public JAXBElement<WorkflowExecutionState> createState(WorkflowExecutionState value) {
        // "state" wraps WorkflowExecutionState. "state-context" wraps PluginStateContext, which is
        // a separate type.
        return new JAXBElement<WorkflowExecutionState>(_State_QNAME, WorkflowExecutionState.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CategoryContext }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "category-context")
    public JAXBElement<CategoryContext> createCategoryContext(CategoryContext value) {
        return new JAXBElement<CategoryContext>(_CategoryContext_QNAME, CategoryContext.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Descriptor }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "descriptor")
    public JAXBElement<Descriptor> createDescriptor(Descriptor value) {
        return new JAXBElement<Descriptor>(_Descriptor_QNAME, Descriptor.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PluginBundleList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "plugins")
    public JAXBElement<PluginBundleList> createPlugins(PluginBundleList value) {
        return new JAXBElement<PluginBundleList>(_Plugins_QNAME, PluginBundleList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServerAuthentication }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "server-authentication")
    public JAXBElement<ServerAuthentication> createServerAuthentication(ServerAuthentication value) {
        return new JAXBElement<ServerAuthentication>(_ServerAuthentication_QNAME, ServerAuthentication.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UserGroup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "user-group")
    public JAXBElement<UserGroup> createUserGroup(UserGroup value) {
        return new JAXBElement<UserGroup>(_UserGroup_QNAME, UserGroup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InteractionsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "interactions")
    public JAXBElement<InteractionsList> createInteractions(InteractionsList value) {
        return new JAXBElement<InteractionsList>(_Interactions_QNAME, InteractionsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServerConfigContext }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "config-context")
    public JAXBElement<ServerConfigContext> createConfigContext(ServerConfigContext value) {
        // The element name "config-context" is bound to ServerConfigContext, so the method name
        // follows the element and not the class.
        return new JAXBElement<ServerConfigContext>(_ConfigContext_QNAME, ServerConfigContext.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Parameter }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "parameter")
    public JAXBElement<Parameter> createParameter(Parameter value) {
        return new JAXBElement<Parameter>(_Parameter_QNAME, Parameter.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AboutInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "about-info")
    public JAXBElement<AboutInfo> createAboutInfo(AboutInfo value) {
        return new JAXBElement<AboutInfo>(_AboutInfo_QNAME, AboutInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Workflow }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "workflow")
    public JAXBElement<Workflow> createWorkflow(Workflow value) {
        return new JAXBElement<Workflow>(_Workflow_QNAME, Workflow.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PluginStateContext }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "state-context")
    public JAXBElement<PluginStateContext> createStateContext(PluginStateContext value) {
        return new JAXBElement<PluginStateContext>(_StateContext_QNAME, PluginStateContext.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PermissionEntry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "permission")
    public JAXBElement<PermissionEntry> createPermission(PermissionEntry value) {
        // The singular "permission" wraps PermissionEntry, and the plural "permissions" wraps
        // PermissionsList.
        return new JAXBElement<PermissionEntry>(_Permission_QNAME, PermissionEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ConfigEntryList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "config-entries")
    public JAXBElement<ConfigEntryList> createConfigEntries(ConfigEntryList value) {
        return new JAXBElement<ConfigEntryList>(_ConfigEntries_QNAME, ConfigEntryList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PluginMetadata }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "module-metadata")
    public JAXBElement<PluginMetadata> createModuleMetadata(PluginMetadata value) {
        // "module-metadata" is bound to PluginMetadata. The method is named after the element,
        // createModuleMetadata, not after the class.
        return new JAXBElement<PluginMetadata>(_ModuleMetadata_QNAME, PluginMetadata.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InventoryItem }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "inventory-item")
    public JAXBElement<InventoryItem> createInventoryItem(InventoryItem value) {
        return new JAXBElement<InventoryItem>(_InventoryItem_QNAME, InventoryItem.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PackageList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "packages")
    public JAXBElement<PackageList> createPackages(PackageList value) {
        return new JAXBElement<PackageList>(_Packages_QNAME, PackageList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WsTagOwnerList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "owners")
    public JAXBElement<WsTagOwnerList> createOwners(WsTagOwnerList value) {
        // "owners" wraps WsTagOwnerList, so tag owners travel under this element name.
        return new JAXBElement<WsTagOwnerList>(_Owners_QNAME, WsTagOwnerList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CertificateInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "certificateInfo")
    public JAXBElement<CertificateInfo> createCertificateInfo(CertificateInfo value) {
        // The annotation's namespace must match the namespace of _CertificateInfo_QNAME. Otherwise
        // unmarshalling and marshalling use different names for this element.
        return new JAXBElement<CertificateInfo>(_CertificateInfo_QNAME, CertificateInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServerObject }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "server-object")
    public JAXBElement<ServerObject> createServerObject(ServerObject value) {
        return new JAXBElement<ServerObject>(_ServerObject_QNAME, ServerObject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TagInstance }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "tag-instance")
    public JAXBElement<TagInstance> createTagInstance(TagInstance value) {
        return new JAXBElement<TagInstance>(_TagInstance_QNAME, TagInstance.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Presentation }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "presentation")
    public JAXBElement<Presentation> createPresentation(Presentation value) {
        return new JAXBElement<Presentation>(_Presentation_QNAME, Presentation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TagInstanceList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "tag-instances")
    public JAXBElement<TagInstanceList> createTagInstances(TagInstanceList value) {
        return new JAXBElement<TagInstanceList>(_TagInstances_QNAME, TagInstanceList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Category }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "category")
    public JAXBElement<Category> createCategory(Category value) {
        return new JAXBElement<Category>(_Category_QNAME, Category.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GroupsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "user-groups")
    public JAXBElement<GroupsList> createUserGroups(GroupsList value) {
        // "user-groups" wraps GroupsList, and the singular "user-group" wraps UserGroup.
        return new JAXBElement<GroupsList>(_UserGroups_QNAME, GroupsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServiceRegistryStatus }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "serviceRegistryStatus")
    public JAXBElement<ServiceRegistryStatus> createServiceRegistryStatus(ServiceRegistryStatus value) {
        // As with certificateInfo, the annotation and _ServiceRegistryStatus_QNAME must keep the
        // same namespace and name.
        return new JAXBElement<ServiceRegistryStatus>(_ServiceRegistryStatus_QNAME, ServiceRegistryStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Tag }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "tag")
    public JAXBElement<Tag> createTag(Tag value) {
        return new JAXBElement<Tag>(_Tag_QNAME, Tag.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResourcesList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "resources")
    public JAXBElement<ResourcesList> createResources(ResourcesList value) {
        return new JAXBElement<ResourcesList>(_Resources_QNAME, ResourcesList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WorkflowExecution }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "workflow-execution")
    public JAXBElement<WorkflowExecution> createWorkflowExecution(WorkflowExecution value) {
        return new JAXBElement<WorkflowExecution>(_WorkflowExecution_QNAME, WorkflowExecution.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Action }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "action")
    public JAXBElement<Action> createAction(Action value) {
        return new JAXBElement<Action>(_Action_QNAME, Action.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PermissionsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "permissions")
    public JAXBElement<PermissionsList> createPermissions(PermissionsList value) {
        return new JAXBElement<PermissionsList>(_Permissions_QNAME, PermissionsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SupportedApiVersionsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "supported-versions")
    public JAXBElement<SupportedApiVersionsList> createSupportedVersions(SupportedApiVersionsList value) {
        // "supported-versions" wraps SupportedApiVersionsList, while the single "version" element
        // above wraps Version.
        return new JAXBElement<SupportedApiVersionsList>(_SupportedVersions_QNAME, SupportedApiVersionsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TaskData }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.vmware.com/vco", name = "task-data")
    public JAXBElement<TaskData> createTaskData(TaskData value) {
        return new JAXBElement<TaskData>(_TaskData_QNAME, TaskData.class, null, value);
    }

}
