package unnamed;

/** Per-thread queue of runnables, so that nested posts run after the current one, in order. */
public final class TaskQueues {
    public static final ThreadLocal LOCAL = new ThreadLocal();

    private TaskQueues() {
    }
}
