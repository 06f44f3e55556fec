/*
 * Holds an event's metadata in its own HashMap copy, so keys can be added even when it is built
 * from an immutable map.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

/** The metadata sent with an event. */
public class EventData {
    public final Map<String, String> metadata;

    public EventData(Map<String, String> metadata) {
        this.metadata = new HashMap<>(metadata);
    }

    @Override
    public String toString() {
        return metadata.toString();
    }
}
