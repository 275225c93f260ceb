// Stand-in for the host SDK (the web client host's data service): only what the plug-in uses.
package com.vmware.vise.data.mutation;

/**
 * Marker for beans whose public add/apply/remove/validate methods the host calls by reflection.
 */
public interface MutationProvider {
}
