package unnamed;

/** An action (a Notifier) that fires only while holding lock. */
public final class LockedAction {
    public final Object lock;
    public final Object action;

    public LockedAction(Object lock, Object action) {
        this.lock = lock;
        this.action = action;
    }
}
