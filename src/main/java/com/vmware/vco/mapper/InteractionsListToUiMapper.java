/*
 * Turns an interaction list into WorkflowRunInfo items, one per link and in link order. Each item
 * takes the link's href, its "name" attribute as display name, and its lowercased "state"
 * attribute.
 */
package com.vmware.vco.mapper;

import com.vmware.vco.adapter.mapper.BaseMapper;
import com.vmware.vco.sdk.rest.Attribute;
import com.vmware.vco.sdk.rest.InteractionsList;
import com.vmware.vco.sdk.rest.Link;
import com.vmware.vco.ui.model.workflow.WorkflowRunInfo;

import java.util.ArrayList;
import java.util.List;

public class InteractionsListToUiMapper extends
		BaseMapper<InteractionsList, List<WorkflowRunInfo>> {

	@Override
	public List<WorkflowRunInfo> map(InteractionsList source) {
		List<WorkflowRunInfo> result = new ArrayList<WorkflowRunInfo>();
		// A missing link list gives an empty result rather than null.
		if (source.getLink() != null) {
			for (Link entry : source.getLink()) {
				result.add(getInteraction(entry));
			}
		}
		return result;
	}

	private WorkflowRunInfo getInteraction(Link source) {
		WorkflowRunInfo ri = new WorkflowRunInfo();

		ri.setHref(source.getHref());

		Link.Attributes attributes = source.getAttributes();
		if (attributes != null && attributes.getAttribute() != null) {
			for (Attribute attribute : attributes.getAttribute()) {
				mapAttribute(attribute, ri);
			}
		}
		return ri;
	}

	private void mapAttribute(Attribute attribute, WorkflowRunInfo ri) {
		String name = attribute.getName();
		String value = attribute.getValue();
		// Attributes other than "name" and "state" are ignored, and if a name repeats, the last
		// value wins.
		if (name.equals("name")) {
			ri.setDisplayName(value);
		} else if (name.equals("state")) {
			if (value != null) {
				// The state is lowercased with the default locale; a null state leaves the field
				// unset.
				ri.setState(value.toLowerCase());
			}
		}
	}
}
