/*
 * An event's destination as a value: backend name, extras bytes and priority together decide
 * equality and hashing.
 */
package unnamed;

import java.util.Arrays;

/**
 * Where an event goes: the backend's name, its extras and the priority.
 */
public final class EventKey {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public EventKey(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof EventKey)) {
            return false;
        }
        EventKey key = (EventKey) other;
        // Arrays.equals compares extras by content, so equal bytes in separate arrays match, and
        // two null extras match too.
        return this.backendName.equals(key.backendName) && Arrays.equals(this.extras, key.extras) && this.priority == key.priority;
    }

    @Override
    public final int hashCode() {
        // Mixes the three parts with the multiplier 1000003; Arrays.hashCode keeps content-equal
        // extras hashing alike, in step with equals.
        return ((this.backendName.hashCode() * 1000003) ^ Arrays.hashCode(this.extras)) * 1000003 ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        return "EventKey(" + this.backendName + ", " + this.priority + ")";
    }
}
