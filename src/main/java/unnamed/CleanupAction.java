package unnamed;

/**
 * A cleanup action of a ReferenceCleaner. Kind 3 is the cleaner's registration of itself: it only
 * keeps the cleaner's loop going until the cleaner is unreachable, and cleaning it does nothing.
 */
public final class CleanupAction implements Runnable {
    public final int kind;

    public CleanupAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
