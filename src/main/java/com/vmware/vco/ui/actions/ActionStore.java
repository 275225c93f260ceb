/*
 * Keeps the context-menu actions in a map keyed by workflow id and context object type. The map is
 * filled lazily on first use from the persistence provider or, failing that, from the bundled
 * actions.xml resource. addAction and removeAction change the map under a lock on it. persist then
 * writes the whole set back as ActionData and sends the current list to the
 * ExtensionObjectUpdater. One workflow bound to several object types becomes several entries that
 * share its workflow id.
 */
package com.vmware.vco.ui.actions;

import com.vmware.vco.persistence.VcoPersistenceProvider;
import com.vmware.vco.session.ExtensionObjectUpdater;
import com.vmware.vco.ui.actions.dao.Action;
import com.vmware.vco.ui.actions.dao.ActionsList;
import com.vmware.vco.ui.actions.dao.ObjectFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionStore implements IActionStore {
   private static final Logger LOG = LoggerFactory.getLogger(ActionStore.class);
   private static final String ACTIONS_PERSISTENCE_PATH = "applications/vco-plugin/context.menu.actions";
   /**
    * Null until the first load. Each entry is one workflow bound to one object type.
    */
   private Map<ActionKey, Action> actionItems;
   private final VcoPersistenceProvider persistenceProvider;
   private final ExtensionObjectUpdater extensionObjectUpdater;

   public ActionStore(VcoPersistenceProvider persistenceProvider, ExtensionObjectUpdater extensionObjectUpdater) {
      this.persistenceProvider = persistenceProvider;
      this.extensionObjectUpdater = extensionObjectUpdater;
   }

   public List<Action> getActions() {
      // Loaded lazily on first use, here and in the methods that change the store.
      if (this.actionItems == null) this.load();
      // Returns a copy, so changing the list does not change the store.
      return new ArrayList<>(this.actionItems.values());
   }

   /**
    * Gives one id per stored entry, so a workflow bound to three object types appears three times.
    * It does not trigger a load.
    */
   public List<String> getWorkflowIds() {
      List<String> result = new ArrayList<>();
      Collection<Action> values = this.actionItems.values();
      for (Action action : values)
         result.add(action.getWorkflowId());
      return result;
   }

   public void removeAction(String workflowId) {
      if (this.actionItems == null) this.load();
      synchronized (this.actionItems) {
         boolean found = false;
         // Matching keys are gathered first and removed afterwards, because removing from the map
         // while iterating its entry set would throw ConcurrentModificationException.
         List<ActionKey> actionsToRemove = new ArrayList<>();
         Set<Map.Entry<ActionKey, Action>> entrySet = this.actionItems.entrySet();
         for (Map.Entry<ActionKey, Action> entry : entrySet) {
            if (entry.getValue().getWorkflowId().equals(workflowId)) actionsToRemove.add(entry.getKey());
         }

         if (!entrySet.isEmpty()) {
            for (ActionKey actionKey : actionsToRemove) {
               this.actionItems.remove(actionKey);
               found = true;
            }
         }
         // Reached when no entry has this workflow id, an empty store included. Nothing is
         // persisted in that case.
         if (!found) throw new IllegalArgumentException(workflowId);
      }
      persist();
   }

   public Action[] addAction(String workflowId, Boolean multiselection, String[] types, String workflowName, String workflowDescription) {
      List<Action> actions = new ArrayList<>();
      if (this.actionItems == null) this.load();
      synchronized (this.actionItems) {
         // One id is made per call and shared by every entry created for the given types.
         String actionId = UUID.randomUUID().toString();
         for (String type : types) {
            Action item = new Action();
            item.setContextObjectType(type);
            item.setMultiselectionEnabled(multiselection);
            item.setWorkflowId(workflowId);
            item.setPresentationRequired(true);
            item.setId(actionId);
            item.setWorkflowName(workflowName);
            item.setWorkflowDescription(workflowDescription);
            ActionKey actionKey = new ActionKey(workflowId, type);

            // A workflow and type pair that is already present is left as it is and not returned.
            // Adding types VM and Host when VM exists returns a one-element array for Host, and
            // persist still runs even if nothing was added.
            if (!this.actionItems.containsKey(actionKey)) {
               this.actionItems.put(actionKey, item);
               actions.add(item);
            }
         }
      }
      persist();
      return actions.toArray(new Action[actions.size()]);
   }

   public Action[] updateAction(String workflowId, Boolean multiselection, String[] types, String workflowName, String workflowDescription) {
      // Replaces all entries of the workflow with new ones under a new id. removeAction throws
      // IllegalArgumentException when the workflow has no entries, so this never creates a first
      // binding. The store is persisted twice, once per step.
      removeAction(workflowId);
      return addAction(workflowId, multiselection, types, workflowName, workflowDescription);
   }

   public void init() throws JAXBException {}

   private void load()
   {
      // Falls back in order: persisted data, then the bundled resource, then an empty map when the
      // resource cannot be parsed.
      if (!loadFromPersistenceStore()) {
         LOG.warn("Failed to load context menu actions from persistent store.");
         try {
            loadFromResource();
         } catch (JAXBException e) {
            LOG.warn("Failed to load context menu actions from resource.", e);
            this.actionItems = new HashMap<>();
         }
      }
   }
   
   private void persist() {
      // Does nothing, the updater notification included, when there is no provider or nothing has
      // been loaded yet.
      if (this.persistenceProvider != null && this.actionItems != null) {
         List<ActionData> data = new ArrayList<>();
         synchronized (this.actionItems) {
            Collection<Action> values = this.actionItems.values();
            for (Action value : values) {
               data.add(ActionData.asActionData(value));
            }
         }
         ActionData[] dataToPersist = data.toArray(new ActionData[data.size()]);
         // Writes the full snapshot rather than a change set, then sends the updater a fresh copy
         // of the list.
         this.persistenceProvider.save(ACTIONS_PERSISTENCE_PATH, dataToPersist, true);
         this.extensionObjectUpdater.updateContextActions(getActions());
      }
   }
   private boolean loadFromPersistenceStore() {
      if (this.persistenceProvider == null) {
         return false;
      }

      ActionData[] persistedActions = this.persistenceProvider.load(ACTIONS_PERSISTENCE_PATH);
      // Null means nothing is stored at the path yet, which sends load on to the resource file.
      if (persistedActions == null) {
         return false;
      }

      if (this.actionItems == null) this.actionItems = new HashMap<>();
      synchronized (this.actionItems) {
         this.actionItems.clear();
         for (ActionData actionData : persistedActions) {
            Action asAction = ActionData.asAction(actionData);
            ActionKey actionKey = new ActionKey(asAction.getWorkflowId(), asAction.getContextObjectType());
            if (!this.actionItems.containsKey(actionKey)) this.actionItems.put(actionKey, asAction);
         }
      }
      return true;
   }

   private void loadFromResource()
         throws JAXBException
   {
      JAXBContext context = JAXBContext.newInstance(ObjectFactory.class
            .getPackage().getName(), ObjectFactory.class.getClassLoader());
      Unmarshaller unmarshaller = context.createUnmarshaller();
      JAXBElement<ActionsList> result = null;
      InputStream actionsXmlStream = null;
      try {
         actionsXmlStream = getClass().getResourceAsStream("/actions/actions.xml");
         result = (JAXBElement<ActionsList>)unmarshaller.unmarshal(actionsXmlStream);
      } finally {
         if (actionsXmlStream != null) try {
            actionsXmlStream.close();
         } catch (IOException ignored) {}
      }
      if (result != null) {
         ActionsList actionsList = result.getValue();
         List<Action> actions = actionsList.getAction();
         this.actionItems = new HashMap<>();
         for (Action action : actions) {
            ActionKey key = new ActionKey(action.getWorkflowId(), action.getContextObjectType());
            // Entries are read in file order, and for a repeated workflow and type pair only the
            // first is kept.
            if (!this.actionItems.containsKey(key)) this.actionItems.put(key, action);

         }

      }

   }
}
