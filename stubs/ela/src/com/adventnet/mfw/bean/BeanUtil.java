// Stand-in for the EventLog Analyzer host's bean registry: the beans the host set up, by name.
package com.adventnet.mfw.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanUtil {
    private static final Map<String, Object> BEANS = new ConcurrentHashMap<>();

    public static void register(String name, Object bean) {
        BEANS.put(name, bean);
    }

    public static Object lookup(String name) throws Exception {
        Object bean = BEANS.get(name);
        if (bean == null) {
            throw new Exception("no bean named " + name);
        }
        return bean;
    }
}
