/*
 * Reads the cache lifetime from the vco.cache.lifetime property. It falls back to 300 when the
 * service is null, the property is null or empty, or the value is not a valid long.
 */
package com.vmware.vco.adapter.util;

import com.vmware.vise.util.StringUtil;
import com.vmware.vise.util.client.configuration.ConfigurationService;

public class CacheUtil {
    public static long getCacheLifetime(ConfigurationService configurationService) {
        long DEFAULT_CACHING = 300L;
        if (configurationService == null) {
            return DEFAULT_CACHING;
        }
        String prop = configurationService.getProperty("vco.cache.lifetime");
        if (StringUtil.isNullOrEmpty(prop)) {
            return DEFAULT_CACHING;
        }
        // A value such as "abc" or "1.5" fails to parse and yields the default; a negative number
        // parses and is returned as is.
        try {
            return Long.parseLong(prop);
        } catch (NumberFormatException e) {
            // todo add log
            return DEFAULT_CACHING;
        }
    }
}
