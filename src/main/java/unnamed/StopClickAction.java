package unnamed;

/**
 * The conversation dialog's Stop button: runs the stop action it was built with.
 */
public final class StopClickAction implements Runnable {
    public final int kind;
    public final Action action;

    public StopClickAction(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
