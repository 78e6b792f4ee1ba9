// Stand-in for the EventLog Analyzer host's messaging: topics whose messages reach each subscribed listener.
package com.adventnet.mfw.message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Messenger {
    private static final Map<String, List<MessageListener>> LISTENERS = new ConcurrentHashMap<>();

    public static void subscribe(String topic, MessageListener listener, boolean isLocal, Object filter) {
        List<MessageListener> listeners = LISTENERS.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>());
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unsubscribe(String topic, MessageListener listener) {
        LISTENERS.getOrDefault(topic, new CopyOnWriteArrayList<>()).remove(listener);
    }

    public static void publish(String topic, Object message) {
        for (MessageListener listener : LISTENERS.getOrDefault(topic, new CopyOnWriteArrayList<>())) {
            listener.onMessage(message);
        }
    }
}
