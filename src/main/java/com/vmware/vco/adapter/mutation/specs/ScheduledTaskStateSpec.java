/*
 * Names a task by URI and gives the state to set. The two constants supply the accepted state
 * strings.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vise.core.model.data;

import java.net.URI;

@data
public class ScheduledTaskStateSpec {
    public static final String SUSPENDED_STATE = "suspended";
    public static final String PENDING_STATE = "pending";
    public URI taskUri;
    public String state;
}
