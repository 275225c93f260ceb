/*
 * Builds four registries of mapper instances in its constructor and serves them through typed
 * lookups. Single, list and contextual lookups use a two-element list of source and target class
 * as key, while the target-only lookup uses the target class alone. Every mapper goes through
 * withFactory before it is stored, so it can call back into this factory for the mappers it
 * delegates to. The registries are written only during construction; the public methods only read
 * them, and they throw IllegalArgumentException for an unregistered pair.
 */
package com.vmware.vco.adapter.mapper;

import com.vmware.vco.adapter.mapper.impl.ExecutionParameterToDomainParameterMapper;
import com.vmware.vco.adapter.mapper.impl.InventoryItemListToCatalogItem;
import com.vmware.vco.adapter.mapper.impl.InventoryItemToCatalogItem;
import com.vmware.vco.adapter.mapper.impl.ParameterDomainToUiMapper;
import com.vmware.vco.adapter.mapper.impl.PresentationDomainToUiMapper;
import com.vmware.vco.adapter.mapper.impl.SchedulingChangeSpecToWsTaskDataMapper;
import com.vmware.vco.adapter.mapper.impl.SchedulingSpecToTaskMapper;
import com.vmware.vco.adapter.mapper.impl.TaskInfoDomainToUiMapper;
import com.vmware.vco.adapter.mapper.impl.WorkflowExecutionListToUiObjectMapper;
import com.vmware.vco.adapter.mapper.impl.WorkflowInfoDomainToUiMapper;
import com.vmware.vco.adapter.mapper.impl.WorkflowRunInfoDomainToUiMapper;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskChangeSpec;
import com.vmware.vco.adapter.mutation.specs.ScheduledTaskSpec;
import com.vmware.vco.mapper.ExecutionParameterDomainToUiMapper;
import com.vmware.vco.mapper.InteractionsListToUiMapper;
import com.vmware.vco.mapper.LogListToUiMapper;
import com.vmware.vco.mapper.SdkObjectToVcoObjectMapper;
import com.vmware.vco.sdk.rest.InteractionsList;
import com.vmware.vco.sdk.rest.InventoryItem;
import com.vmware.vco.sdk.rest.InventoryItemsList;
import com.vmware.vco.sdk.rest.Link;
import com.vmware.vco.sdk.rest.LogsList;
import com.vmware.vco.sdk.rest.Parameter;
import com.vmware.vco.sdk.rest.Presentation;
import com.vmware.vco.sdk.rest.PresentationExecution;
import com.vmware.vco.sdk.rest.PresentationExecutionsList;
import com.vmware.vco.sdk.rest.SdkObject;
import com.vmware.vco.sdk.rest.Task;
import com.vmware.vco.sdk.rest.TaskData;
import com.vmware.vco.sdk.rest.UserInteraction;
import com.vmware.vco.sdk.rest.Workflow;
import com.vmware.vco.sdk.rest.WorkflowExecution;
import com.vmware.vco.ui.common.BaseParameter;
import com.vmware.vco.ui.executions.dao.ExecutionParameter;
import com.vmware.vco.ui.executions.dao.VcoObject;
import com.vmware.vco.ui.model.operation.CatalogItem;
import com.vmware.vco.ui.model.task.TaskInfo;
import com.vmware.vco.ui.model.workflow.WorkflowInfo;
import com.vmware.vco.ui.model.workflow.WorkflowRunEvent;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;
import com.vmware.vco.ui.presentation.dao.PresentationModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds every mapper of the plug-in and hands them out by source and target class. Each mapper
 * gets this factory through setFactory, so it can look up the mappers it delegates to.
 * 
 * Single mappers, list mappers and contextual mappers are kept apart, because a list mapper and a
 * single mapper may share a source class. A few mappers are found by their target class alone.
 */
public class MapperFactory {

    /**
     * Keys compare by the equality of their two classes, so a lookup must pass the exact
     * registered classes: a subclass of a registered source finds nothing. A later put with an
     * equal key replaces the earlier mapper.
     */
    private final Map<List<Class<?>>, BaseMapper<?, ?>> mappers = new HashMap<List<Class<?>>, BaseMapper<?, ?>>();
    private final Map<List<Class<?>>, BaseMapper<?, ?>> listMappers = new HashMap<List<Class<?>>, BaseMapper<?, ?>>();
    private final Map<List<Class<?>>, BaseContextualMapper<?, ?, ?>> contextualMappers = new HashMap<List<Class<?>>, BaseContextualMapper<?, ?, ?>>();
    /**
     * Keyed by target class only, so there is at most one mapper per target; both entries take a
     * Parameter, which the key does not record.
     */
    private final Map<Class<?>, BaseMapper<?, ?>> targetMappers = new HashMap<Class<?>, BaseMapper<?, ?>>();

    public MapperFactory() {
        // single mappers
        register(ExecutionParameter.class, Parameter.class, new ExecutionParameterToDomainParameterMapper());
        register(SdkObject.class, VcoObject.class, new SdkObjectToVcoObjectMapper());
        // One instance serves two source classes, Task and Link, under separate keys; setFactory
        // runs once per registration, each time with this same factory.
        TaskInfoDomainToUiMapper<Object> taskInfoMapper = new TaskInfoDomainToUiMapper<Object>();
        register(Task.class, TaskInfo.class, taskInfoMapper);
        register(Link.class, TaskInfo.class, taskInfoMapper);
        register(ScheduledTaskSpec.class, Task.class, new SchedulingSpecToTaskMapper());
        register(ScheduledTaskChangeSpec.class, TaskData.class, new SchedulingChangeSpecToWsTaskDataMapper());
        register(Workflow.class, WorkflowInfo.class, new WorkflowInfoDomainToUiMapper());
        // The same run-info mapper is registered for three sources, so
        // getMapper(WorkflowExecution.class, WorkflowRunInfo.class) and getMapper(Link.class,
        // WorkflowRunInfo.class) return the same object.
        WorkflowRunInfoDomainToUiMapper<Object> runInfoMapper = new WorkflowRunInfoDomainToUiMapper<Object>();
        register(WorkflowExecution.class, WorkflowRunInfo.class, runInfoMapper);
        register(UserInteraction.class, WorkflowRunInfo.class, runInfoMapper);
        register(Link.class, WorkflowRunInfo.class, runInfoMapper);
        LinkToCatalogItem catalogItemMapper = new LinkToCatalogItem();
        register(Link.class, CatalogItem.class, catalogItemMapper);
        // Put directly rather than through withFactory, because this instance was registered on
        // the line before and already has its factory. It is the only contextual mapper, and
        // getMapper(Link.class, CatalogItem.class) returns the same object.
        contextualMappers.put(key(Link.class, CatalogItem.class), catalogItemMapper);
        register(Presentation.class, PresentationModel.class, new PresentationDomainToUiMapper<Presentation>());
        register(PresentationExecution.class, PresentationModel.class,
                new PresentationDomainToUiMapper<PresentationExecution>());

        // mappers found by their target only; both map a Parameter
        targetMappers.put(ExecutionParameter.class, withFactory(new ExecutionParameterDomainToUiMapper()));
        targetMappers.put(BaseParameter.class, withFactory(new ParameterDomainToUiMapper()));

        // list mappers, keyed by source and element class. The names of the two inventory mappers
        // are swapped: InventoryItemListToCatalogItem maps one InventoryItem, while
        // InventoryItemToCatalogItem maps an InventoryItemsList.
        registerList(InventoryItem.class, CatalogItem.class,
                new InventoryItemListToCatalogItem<CatalogItem>(CatalogItem.class));
        // The same mapper class is instantiated once per element class, each with its own Class
        // argument, so these registrations are separate objects keyed by InventoryItem plus
        // CatalogItem, TaskInfo or WorkflowRunInfo.
        registerList(InventoryItem.class, TaskInfo.class,
                new InventoryItemListToCatalogItem<TaskInfo>(TaskInfo.class));
        registerList(InventoryItem.class, WorkflowRunInfo.class,
                new InventoryItemListToCatalogItem<WorkflowRunInfo>(WorkflowRunInfo.class));
        registerList(InventoryItemsList.class, CatalogItem.class,
                new InventoryItemToCatalogItem<CatalogItem>(CatalogItem.class));
        registerList(PresentationExecutionsList.class, WorkflowRunInfo.class,
                new WorkflowExecutionListToUiObjectMapper<WorkflowRunInfo>(WorkflowRunInfo.class));
        registerList(InteractionsList.class, WorkflowRunInfo.class, new InteractionsListToUiMapper());
        registerList(LogsList.class, WorkflowRunEvent.class, new LogListToUiMapper());
    }

    /**
     * Returns the mapper from source to target. An unknown pair throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <S, T> Mapper<S, T> getMapper(final Class<S> source, final Class<T> target) {
        // Example: getMapper(Link.class, TaskInfo.class) builds key [Link, TaskInfo] and gets the
        // shared task-info mapper, while getMapper(Link.class, Task.class) has no entry and
        // throws.
        return (Mapper<S, T>) find(mappers, key(source, target), source, target);
    }

    /**
     * Returns the mapper registered for the target alone; its source is given by the caller's
     * declaration.
     */
    @SuppressWarnings("unchecked")
    public <S, T> Mapper<S, T> getMapper(final Class<T> target) {
        // The cast is unchecked and the source is not part of the key, so nothing here checks the
        // caller's S against what the mapper accepts. Passing null as source makes the error
        // message show "?" in place of a source name.
        return (Mapper<S, T>) find(targetMappers, target, null, target);
    }

    /**
     * Returns the mapper from source to a list of elements.
     */
    @SuppressWarnings("unchecked")
    public <S, T> Mapper<S, List<T>> getListMapper(final Class<S> source, final Class<T> element) {
        // The list registry is separate, so a list mapper and a single mapper for the same pair of
        // classes can both exist without one replacing the other.
        return (Mapper<S, List<T>>) find(listMappers, key(source, element), source, element);
    }

    /**
     * Only the Link to CatalogItem pair is registered for this lookup, and any other pair throws.
     */
    @SuppressWarnings("unchecked")
    public <S, T, C> ContextualMapper<S, T, C> getContextualMapper(final Class<S> source, final Class<T> target) {
        return (ContextualMapper<S, T, C>) find(contextualMappers, key(source, target), source, target);
    }

    private void register(final Class<?> source, final Class<?> target, final BaseMapper<?, ?> mapper) {
        mappers.put(key(source, target), withFactory(mapper));
    }

    private void registerList(final Class<?> source, final Class<?> element, final BaseMapper<?, ?> mapper) {
        listMappers.put(key(source, element), withFactory(mapper));
    }

    /**
     * Returns the instance it was given, so registration calls can wrap it inline.
     */
    private BaseMapper<?, ?> withFactory(final BaseMapper<?, ?> mapper) {
        mapper.setFactory(this);
        return mapper;
    }

    /**
     * Arrays.asList gives a fixed-size list whose equals and hashCode follow its elements, which
     * is what lets a freshly built key match the stored one.
     */
    private static List<Class<?>> key(final Class<?> source, final Class<?> target) {
        return Arrays.<Class<?>> asList(source, target);
    }

    private static <K> Object find(final Map<K, ?> registry, final K key, final Class<?> source,
            final Class<?> target) {
        // Null can only mean absence, since every put stores a non-null mapper.
        Object mapper = registry.get(key);
        if (mapper == null) {
            throw new IllegalArgumentException("No mapper registered for "
                    + (source == null ? "?" : source.getName()) + " -> " + target.getName());
        }
        return mapper;
    }
}
