package com.vmware.vco.adapter.util;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.dataservice.type.VcoRefType;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vise.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

public class URIHelper {

	private static final Logger log = LoggerFactory.getLogger(URIHelper.class);

	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * Build a full qualified URI, with the specified configuration, using the
	 * provided path.
	 * 
	 * @param config
	 *            the configuration of the vCO.
	 * @param path
	 *            a relative path from to the configuration base address.
	 * @return the full qualified URI.
	 */
	public static URI buildURI(Configuration config, String path) {
		try {
			// Append service to path
            String servicePath = config.getServicePath();

            // Normalizes the service path so it has exactly one leading and one trailing slash
            // around it. An empty path collapses to "/".
            if (StringUtil.isNullOrEmpty(servicePath)) {
                servicePath = "/";
            } else {
                if (!servicePath.startsWith("/")) {
                    servicePath = "/" + servicePath;
                }
                if (!servicePath.endsWith("/")) {
                    servicePath = servicePath + "/";
                }
            }

			String fullUrl = config.getBaseUrl() + servicePath + path;
			
			// Only the part before the first '?' is encoded as URI components. The query string is
			// encoded separately with query rules, so a '?' inside the query survives.
			String[] split = fullUrl.split("\\?", 2);
			UriComponents uriComponents = UriComponentsBuilder.fromUriString(split[0]).build();
			fullUrl = uriComponents.encode(DEFAULT_ENCODING).toUriString();
			
			StringBuilder sb = new StringBuilder(fullUrl);
			if(split.length > 1) {
				sb.append("?");
				sb.append(UriUtils.encodeQuery(split[1], DEFAULT_ENCODING));
			}
			
			// Round-tripping through URL rejects strings without a known protocol. All three
			// failure kinds become IllegalArgumentException after logging.
			return new URL(sb.toString()).toURI();
		} catch (URISyntaxException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException("Cannot build a valid URL to vCO server.", ex);
		} catch (MalformedURLException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException("Cannot build a valid URL to vCO server.", ex);
		} catch (UnsupportedEncodingException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException("Cannot build a valid URL to vCO server.", ex);
		}
	}

	/**
	 * Build a full qualified URI, with the specified configuration, using the
	 * provided href.
	 * 
	 * @param config
	 *            the configuration of the vCO.
	 * @param href
	 *            a relative href from the configuration endpoint path.
	 * @return the full qualified URI.
	 */
	public static URI buildHrefURI(Configuration config, String href) {
		try {
			// The href is appended as-is with no slash handling or encoding, so it must fit the
			// endpoint path exactly.
			URL fullUrl = new URL(config.getVcoEnpointPath() + href);
			return fullUrl.toURI();
		} catch (URISyntaxException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException(
					"Cannot build a valid URL to vCO server.", ex);
		} catch (MalformedURLException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException(
					"Cannot build a valid URL to vCO server.", ex);
		}
	}

	/**
	 * Build a full qualified URI, with the specified value.
	 * 
	 * @param target
	 *            the object reference to convert to a URI.
	 * @return the full qualified URI.
	 */
	public static URI buildHrefURI(ManagedObjectReference target) {
		return buildHrefURI(target.getValue());
	}

	public static URI buildHrefURI(VcoRefType target) {
		return buildHrefURI(target.getSegment());
	}

	/**
	 * Build a full qualified URI, with the specified value.
	 * 
	 * @param value
	 *            the string to convert to a URI.
	 * @return the full qualified URI.
	 */
	public static URI buildHrefURI(String value) {
		try {
		    URL fullUrl;
		    // A value that decodes to itself holds no percent escapes and gets encoded here. A
		    // value that already holds escapes is used unchanged, which avoids encoding it twice.
		    if (isEncodeNeeded(value)) {
                UriComponents uriComponents = UriComponentsBuilder.fromUriString(value).build();
                fullUrl = new URL(uriComponents.encode(DEFAULT_ENCODING).toUriString());
		    } else {
		        fullUrl = new URL(value);
		    }
			
			return fullUrl.toURI();
		} catch (URISyntaxException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException(
					"Cannot build a valid URL to vCO server.", ex);
		} catch (MalformedURLException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException(
					"Cannot build a valid URL to vCO server.", ex);
		} catch (UnsupportedEncodingException ex) {
			log.error("Cannot build a valid URL to vCO server", ex);
			throw new IllegalArgumentException(
					"Cannot build a valid URL to vCO server.", ex);
		}
	}

	/**
	 * Build a full qualified URI, by concatenating the provided arguments.
	 * 
	 * @param values
	 *            the strings to convert to a URI.
	 * @return the full qualified URI.
	 */
	public static URI buildHrefURI(String... values) {
		if (values != null && values.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (String value : values) {
				if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/') {
					sb.append('/');
				}
				value.substring(1);
				if (value.charAt(0) == '/') {
					sb.append(value.substring(1));
				} else {
					sb.append(value);
				}
			}
			return buildHrefURI(sb.toString());
		}
		throw new IllegalArgumentException(
				"Cannot build a valid URL from empty arguments");
	}

	public static String encodeQueryParam(String queryParam) {
		try {
			// If the encoding is reported unsupported, the raw parameter is returned unencoded.
			return UriUtils.encodeQueryParam(queryParam, DEFAULT_ENCODING);
		} catch (UnsupportedEncodingException ex) {
			return queryParam;
		}
	}

    public static boolean isValidUrl(String url) {
        try {
            new java.net.URL(url).toURI();
        } catch (MalformedURLException e) {
            return false;
        } catch (URISyntaxException e) {
            return false;
        }
        return true;
    }

    private static boolean isEncodeNeeded(String value) throws UnsupportedEncodingException, URISyntaxException {
        if (value == null) {
            // A null value is reported as a URISyntaxException so that the caller's catch turns it
            // into IllegalArgumentException.
            throw new URISyntaxException("", "URL must not be null.");
        }

        return value.equals(UriUtils.decode(value, DEFAULT_ENCODING));
    }
}
