/*
 * Serializable wrapper around a map from string keys to lists of strings; add replaces any list
 * already stored under a key, get returns null for an absent key, and getMappingData hands out the
 * live map rather than a copy.
 */
package com.vmware.vco.adapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VcVcoMappingData implements Serializable {

	
	private static final long serialVersionUID = 1L;

	/**
	 * This map is constructed to store mapping data for VC - vCO data objects.
	 */
	private Map<String, List<String>> mappingData;

	public VcVcoMappingData() {
		mappingData = new HashMap<String, List<String>>();
	}
	
	public Map<String, List<String>> getMappingData() {
		return mappingData;
	}

	public void setMappingData(Map<String, List<String>> mappingData) {
		this.mappingData = mappingData;
	}

	public void add(String key, List<String> value) {
		mappingData.put(key, value);
	}
	
	public List<String> get(String key) {
		return mappingData.get(key);
	}
}
