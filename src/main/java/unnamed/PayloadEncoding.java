/*
 * A value type for an encoding name: of() rejects a null name, and instances compare, hash and
 * print by that name alone.
 */
package unnamed;

/** The encoding of an event payload, e.g. "proto" or "json". */
public final class PayloadEncoding {
    public final String name;

    private PayloadEncoding(String name) {
        this.name = name;
    }

    public static PayloadEncoding of(String name) {
        if (name == null) {
            throw new NullPointerException("encoding name is null");
        }
        return new PayloadEncoding(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PayloadEncoding && ((PayloadEncoding) other).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        // The hash is the name's hash XORed with 1000003, so equal names always hash alike.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
