/*
 * The names are copied on construction, so later changes to the caller's array are not seen. get
 * accepts only 0 to count - 1.
 */
package unnamed;

/** A fixed list of names. */
public final class NameList {
    public final int count;
    private final String[] names;

    public NameList(String... names) {
        this.names = names.clone();
        this.count = this.names.length;
    }

    public final Object get(int index) {
        if (index < 0 || index >= this.count) {
            throw new IndexOutOfBoundsException("index " + index + ", count " + this.count);
        }
        return this.names[index];
    }
}
