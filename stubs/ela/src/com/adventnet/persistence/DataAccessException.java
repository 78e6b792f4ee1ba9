// Stand-in for the EventLog Analyzer host's persistence API: a failed read or write.
package com.adventnet.persistence;

public class DataAccessException extends Exception {
    public DataAccessException(String message) {
        super(message);
    }
}
