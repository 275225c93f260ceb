package com.vmware.vco.adapter.util;

import java.util.Locale;
import java.util.concurrent.Callable;

/** This is util class which can be used by PropertyProviders to handle the complexity of getting the property with least effort
 *
 *<p><pre>
 * {@code
 * &nbsp;
 *     public String getName() {
 *            return PropertyProviderUtil.fetchProperty(
 *               () -> getBackingObject().getTaskInfo().getName());
 *      }
 * }
 * </pre></p>
 *
 */

public class PropertyProviderUtil {
    /**
     * Wraps the getter so a failure names the property being read; a null value is returned as is.
     */
    public static <T> T fetchProperty(Callable<T> callable) {
        T result = null;
        try {
            result = callable.call();
        } catch (Exception e) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Index 2 skips getStackTrace and this method to reach the calling getter; this holds
            // only when fetchProperty is called directly from that getter.
            String getterName = stackTrace.length>2 ?  stackTrace[2].getMethodName(): "";
            String property = getPropertyName(getterName);
            String errorMessage = String.format("Requested property {%1s} could not be retrieved.", property);
            throw new RuntimeException(errorMessage, e);
        }
        return result;
    }

    /**
     * "getTaskName" gives "taskName", "isDone" gives "done"; any other name gives an empty string.
     */
    private static String getPropertyName(String getterName) {
        String property = null;
        if (getterName.startsWith("get")) {
            property = getterName.substring(3);
        } else if (getterName.startsWith("is")) {
            property = getterName.substring(2);
        }
        // make the first character of the property name to be lower case
        return (property != null && !property.isEmpty())
                ? property.substring(0, 1).toLowerCase(Locale.ENGLISH) + property.substring(1)
                : "";
    }
}
