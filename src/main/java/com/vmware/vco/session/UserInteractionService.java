/*
 * Contract for listing the user interactions of workflow runs on the server a Configuration
 * describes, fetching one by id, and answering one with an ExecutionSpec.
 */
package com.vmware.vco.session;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.mutation.specs.ExecutionSpec;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;

import java.util.List;

public interface UserInteractionService {

   public List<WorkflowRunInfo> getAllUserInteractions(Configuration configuration);

   public WorkflowRunInfo getUserInteraction(Configuration configuration, String id);

   public void answerUserInteraction(Configuration configuration, ExecutionSpec spec);

}
