/*
 * Describes one vCO service endpoint: the service URI, a certificate thumbprint and a service GUID
 * fixed at construction, plus a mutable service path and origin. Endpoint strings are built by
 * appending the service path to a base URL whose host is resolved on first use and then cached.
 * Equality and hashing use only the GUID, thumbprint and URI, so two instances that differ only in
 * path or origin compare equal.
 */
package com.vmware.vco.adapter;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

public class Configuration {

    public static final String DEFAULT_SERVICE_PATH = "/vco/api/";

    /**
     * Only stored and returned here; nothing in this class branches on the origin.
     */
    public static enum Origin {
        UNDEFINED,
        VCEXTENSION,
        VCEXTENSION_DEFAULT,
        FIXED
    };

    private String servicePath = DEFAULT_SERVICE_PATH;

    private final String thumbprint;
    private final URI vcoServiceUri;
    private String baseUrl;
    private final String serviceGuid;
    private Origin origin = Origin.UNDEFINED;

    public Configuration(URI vcoServiceUri, String thumbprint, String serviceGuid) {
        this.thumbprint = thumbprint;
        this.vcoServiceUri = vcoServiceUri;
        this.serviceGuid = serviceGuid;
    }

    /**
     * The thumbprint is left null and the URI's string form doubles as the service GUID, so two
     * configurations from the same URI are equal.
     */
    public static Configuration fromURI(URI uri) {
        return new Configuration(uri, null, uri.toString());
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public String getServicePath() {
        return servicePath;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }

    public String getServiceGuid() {
        return serviceGuid;
    }

    public String getThumbprint() {
        return thumbprint;
    }

    public URI getVcoServiceUri() {
        return vcoServiceUri;
    }

    /**
     * For a host name, getHostName returns the name as given once it resolves; for an IP literal
     * it does a reverse lookup and falls back to the literal. Returns null when the host cannot be
     * resolved.
     */
    public String getVcoHostName() {
        try {
            InetAddress inetAddress = InetAddress.getByName(vcoServiceUri.getHost());
            return inetAddress.getHostName();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * Falls back to the host exactly as written in the URI when resolution fails.
     */
    public String getVcoHostOrIp() {
        String vcoHostName = getVcoHostName();
        return vcoHostName != null ? vcoHostName : vcoServiceUri.getHost();
    }

    /**
     * Built once and then cached, so a later change in name resolution is not seen. The host is
     * replaced by its resolved name, or kept as written when it does not resolve; if building that
     * URI fails, the service URI is used unchanged.
     */
    public String getBaseUrl() {
        if (baseUrl == null) {
            try {
                String hostName = getVcoHostOrIp();
                URI uri = new URI(vcoServiceUri.getScheme(), vcoServiceUri.getUserInfo(), hostName,
                        vcoServiceUri.getPort(), vcoServiceUri.getPath(), vcoServiceUri.getQuery(), vcoServiceUri.getFragment());
                baseUrl = uri.toString();
            } catch (URISyntaxException e) {
                baseUrl = vcoServiceUri.toString();
            }
        }

        return baseUrl;
    }

    public URI getVcoEnpointUri() throws URISyntaxException {
        return new URI(getBaseUrl() + servicePath);
    }

    public String getVcoEnpointPath() {
        return getBaseUrl() + servicePath;
    }

    /**
     * The comparison is case-sensitive, and a URI with no scheme makes getScheme return null, so
     * this call throws a NullPointerException.
     */
    public boolean isSecured() {
        return vcoServiceUri.getScheme().equals("https");
    }

    /**
     * Returns -1 when the URI carries no explicit port; no default port is inferred from the
     * scheme.
     */
    public int getServicePort() {
        return vcoServiceUri.getPort();
    }

    public String getServiceHost() {
        return vcoServiceUri.getHost();
    }

    /**
     * Covers the same three fields as equals and skips servicePath, origin and the cached baseUrl,
     * which keeps the equals/hashCode contract intact.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((serviceGuid == null) ? 0 : serviceGuid.hashCode());
        result = prime * result + ((thumbprint == null) ? 0 : thumbprint.hashCode());
        result = prime * result + ((vcoServiceUri == null) ? 0 : vcoServiceUri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Configuration other = (Configuration) obj;
        if (serviceGuid == null) {
            if (other.serviceGuid != null) {
                return false;
            }
        } else if (!serviceGuid.equals(other.serviceGuid)) {
            return false;
        }
        if (thumbprint == null) {
            if (other.thumbprint != null) {
                return false;
            }
        } else if (!thumbprint.equals(other.thumbprint)) {
            return false;
        }
        if (vcoServiceUri == null) {
            if (other.vcoServiceUri != null) {
                return false;
            }
        } else if (!vcoServiceUri.equals(other.vcoServiceUri)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The thumbprint is left out of the text.
        return "Configuration [servicePath=" + servicePath + ", vcoServiceUri=" + vcoServiceUri
                + ", serviceGuid=" + serviceGuid + "]";
    }
}
