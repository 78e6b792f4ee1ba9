// Stand-in for the EventLog Analyzer host's messaging API: a topic's subscriber.
package com.adventnet.mfw.message;

public interface MessageListener {
    void onMessage(Object message);
}
