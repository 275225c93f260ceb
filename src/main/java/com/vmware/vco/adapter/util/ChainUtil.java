/*
 * Hands out integer ids for task hrefs and looks them up again, using one static map shared by all
 * callers.
 */
package com.vmware.vco.adapter.util;

import java.util.HashMap;
import java.util.Map;

public class ChainUtil {

    private static Map<Integer, String> chainTasks = new HashMap<Integer, String>();

    public static Integer addChain(String taskHref){
        synchronized (chainTasks){
            // Ids run 1, 2, 3 and so on because entries are never removed here. The size read and
            // the put share one lock so two callers cannot get the same id.
            Integer chainId = chainTasks.size() + 1;
            chainTasks.put(chainId, taskHref);
            return chainId;
        }

    }

    public static String getTaskHref(Integer chainId){
        synchronized (chainTasks){
             return chainTasks.get(chainId);
        }
    }
}
