/*
 * Immutable value naming a field plus a map of properties. It compares, hashes and prints by both
 * parts.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static CaptureSession builder(String name) {
        // Returns a CaptureSession made with 7 and the name, not a FieldDescriptor.
        return new CaptureSession(7, name);
    }

    public static FieldDescriptor of(String name) {
        // With an empty property map, equality rests only on the name.
        return new FieldDescriptor(name, Collections.EMPTY_MAP);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof FieldDescriptor)) {
                return false;
            }
            FieldDescriptor fieldDescriptor = (FieldDescriptor) other;
            if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computed as name hash times 31 plus properties hash. For example, a name hash of 2 and
        // an empty map (hash 0) give 62.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only the property values are printed, without their keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
