package unnamed;

import java.util.concurrent.Executor;

/**
 * One listener of a future, linked to the next one; SENTINEL and REMOVED mark the ends of the
 * list's life.
 */
public final class PersonState {
    public static final PersonState SENTINEL = new PersonState(null, null);
    public static final PersonState REMOVED = new PersonState(null, null);
    public final Runnable task;
    public final Executor executor;
    public PersonState next;

    public PersonState(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
