package com.vmware.vco.persistence;

/**
 * Interface responsible for persistence of 'User' data ( vCO Plugin specific)
 */
public interface VcoPersistenceProvider {

    /**
     * Base path under which endpoint data is kept; callers add their own suffix to it.
     */
    String VCO_ENDPOINT_DATA_PATH = "applications/vco-plugin/endpoints";

    /**
     * Writes the data provided to the location, specified by path
     * @param path location of the data
     * @param data data to store
     * @param global whether the data is shared with group permissions
     */
    <T> void save(String path, T data, boolean global);

    /**
     * Return data stored to some path.
     * @param path location of the data
     * @return the stored data, or null if none
     */
    <T> T load(String path);

    /**
     * Deletes data, by the path specified.
     * @param path location of the data
     */
    void remove(String path);

}
