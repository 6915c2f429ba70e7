/*
 * Holds one event's transport name, payload bytes, two timestamps and string metadata;
 * withMetadata builds a new event instead of changing this one.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One event to send: its transport name, payload, times and metadata.
 */
public final class EventData {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> metadata;

    public EventData(String transportName, byte[] payload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    /**
     * A copy with one more metadata entry.
     */
    public final EventData withMetadata(String key, String value) {
        // Copying first leaves this event's map untouched; a key that is already present gets the
        // new value in the copy.
        HashMap<String, String> copy = new HashMap<>(this.metadata);
        copy.put(key, value);
        return new EventData(this.transportName, this.payload, this.eventMillis, this.uptimeMillis, copy);
    }
}
