package unnamed;

/**
 * A command that is updated with a numbered setting and its value.
 */
public final class Command {
    public final android.util.SparseArray values = new android.util.SparseArray();

    public final void update(int key, Object value) {
        this.values.put(key, value);
    }
}
