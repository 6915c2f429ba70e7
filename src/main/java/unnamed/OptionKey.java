/*
 * Wraps a name so that option keys compare, hash and print by that name alone; two keys built from
 * equal strings are equal.
 */
package unnamed;

/** Names a translation option. */
public final class OptionKey {
    public final String name;

    public OptionKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OptionKey && ((OptionKey) other).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
