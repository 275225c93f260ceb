package com.vmware.vco.data.uri;

import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vise.util.ValidationUtil;

import java.net.URI;

/**
 * Represents encapsulated {@link URI}s and {@link VcoRefType}s. Can be used to
 * facilitate instantiation and usage of URIs.
 * 
 */
public class ModelObjectUriRef {

	private VcoRefType ref;

	private URI uri;

	private ModelObjectUriResolver resolver;

	/**
	 * Initializes encapsulated URI using the given object. The object should be
	 * either of type VcoRefType or URI
	 * 
	 * @param object
	 *            the encapsulated item
	 * @throws IllegalArgumentException
	 *             if the object is not valid
	 */
	public void initialize(Object object) {
		// Exactly one of ref or uri is set. The resolver exists only in the URI case, and the
		// getters rely on this by using the resolver only when ref is null.
		ValidationUtil.paramsNotNull(object);

		if (object instanceof VcoRefType) {
			ref = (VcoRefType) object;
		} else if (object instanceof URI) {
			uri = (URI) object;
			resolver = new ModelObjectUriResolver();
		} else {
			// Any other object type is rejected, so an instance is never left with both fields
			// null.
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * 
	 * @return the type of the resource
	 */
	public String getType() {
		if (ref != null) {
			return ref.getType();
		}
		return resolver.getResourceType(uri);
	}
	
	/**
	 * 
	 * @return the server guid
	 */
	public String getServerGuid() {
		if (ref != null) {
			return ref.getServerGuid();
		}
		return resolver.getServerGuid(uri);
	}

	/**
	 * 
	 * @return the segment
	 */
	public String getSegment() {
		if (ref != null) {
			return ref.getSegment();
		}
		return resolver.getSegment(uri);
	}

	/**
	 * Returns the Object used to initialize the resource (i.e. {@link VcoRefType} or {@link URI}).
	 */
	public Object asObject() {
		if (ref != null) {
			return ref;
		}
		return uri;
	}

	/**
	 * @return the vCO-specific encapsulated URI
	 */
	public VcoRefType asRefType() {
		if (ref != null) {
			return ref;
		}
		// Each resolver call parses the URI again, so an invalid URI throws
		// IllegalArgumentException here.
		return new VcoRefType(
		        resolver.getServerGuid(uri), resolver.getResourceType(uri), resolver.getSegment(uri));
	}

	/**
	 * @return the REST URI
	 */
	public URI asUri() {
		if (ref != null) {
			return ref.toURI();
		}
		return uri;
	}
}
