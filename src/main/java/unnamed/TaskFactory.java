package unnamed;

/** Starts a task. */
public interface TaskFactory {
    PendingTask create();
}
