package com.vmware.vco.data.uri;

import com.vmware.vise.data.uri.ResourceTypeResolver;
import com.vmware.vise.util.ValidationUtil;

import java.net.URI;

/**
 * Holds methods for resolving the details of a vCO custom URI.
 * 
 */
@SuppressWarnings("serial")
public class ModelObjectUriResolver implements ResourceTypeResolver {

	public final static String SCHEME = "vco";
	
	private static final String FRAGMENT_SEPARATOR = ",";

	/**
	 * Constructs a new {@link ModelObjectUriRef}. The argument
	 * should be either a VcoRefType or an URI.
	 * 
	 * @param object
	 *            the object to be stored
	 * @return a ModelObjectUriRef of the VcoRefType or URI type.
	 */
	public static ModelObjectUriRef createObjectUriRef(Object object) {
		ModelObjectUriRef result = new ModelObjectUriRef();
		result.initialize(object);
		return result;
	}

	/**
	 * Returns the type of the provided URI.
	 * 
	 * @param uri
	 *            the URI to be validated
	 * @return the type
	 */
	public String getResourceType(URI uri) {
		String[] parts = parse(uri);
		return parts[1];
	}

	/**
	 * Returns the server guid of the provided URI.
	 * 
	 * @param uri
	 *            the URI to be validated
	 * @return the guid
	 */
	public String getServerGuid(URI uri) {
		String[] parts = parse(uri);
		return parts[0];
	}

	/**
	 * Returns an object segment of the provided URI.
	 * 
	 * @param uri
	 *            the URI to be validated
	 * @return the object segment
	 */
	public String getSegment(URI uri) {
		String[] parts = parse(uri);
		return parts[2];
	}

	/**
	 * Expects "vco:guid,type,segment". The split limit of 3 keeps any further commas inside the
	 * segment, so "vco:g,t,a,b" yields segment "a,b". Fewer than three parts is rejected.
	 */
	private String[] parse(URI uri) {
		ValidationUtil.paramsNotNull(uri);
		String uriString = uri.toString();
		if (!uriString.startsWith(SCHEME + ":")) {
			throwExceptionForInvalidUri(uri);
		}

		String[] parts = uriString.substring(SCHEME.length() + 1).split(FRAGMENT_SEPARATOR, 3);
		if (parts.length != 3) {
			throwExceptionForInvalidUri(uri);
		}
		return parts;
	}

	private void throwExceptionForInvalidUri(URI uri) {
		throw new IllegalArgumentException("URI " + uri.toString()
				+ " is invalid for this resolver.");
	}
}
