/*
 * Data holder with a vcGuid, a fixed flag and a vcoGuidOrAddress string.
 */
package com.vmware.vco.adapter.mutation.specs;

import com.vmware.vise.core.model.data;

@data
public class DefaultVcoChangeSpec {
    public String vcGuid;
    public boolean fixed;
    public String vcoGuidOrAddress;
}
