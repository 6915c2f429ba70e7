package unnamed;

/**
 * A unit of work run against the event database; returns its result. Implementers override run
 * or runTask; run passes on to runTask.
 */
public interface DbTask {
    default Object run() {
        return runTask();
    }

    default Object runTask() {
        throw new UnsupportedOperationException(getClass().getName() + " defines no work");
    }
}
