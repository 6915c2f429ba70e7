package unnamed;

/** The handler registered for one activity-result key. */
public final class CallbackEntry {
    public final ActivityResultHandler callback;

    public CallbackEntry(ActivityResultHandler callback) {
        this.callback = callback;
    }
}
