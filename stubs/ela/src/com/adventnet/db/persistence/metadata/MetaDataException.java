// Stand-in for the EventLog Analyzer host's schema API: an unknown table.
package com.adventnet.db.persistence.metadata;

public class MetaDataException extends Exception {
    public MetaDataException(String message) {
        super(message);
    }
}
