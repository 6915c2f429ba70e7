package unnamed;

/**
 * The outcome of an upload attempt: code 1 sent (the next request may go after delayMillis),
 * code 2 a transient failure (retry later), any other code a permanent failure.
 */
public final class TaskKind {
    public final int code;
    public final long delayMillis;

    public TaskKind(int code, long delayMillis) {
        this.code = code;
        this.delayMillis = delayMillis;
    }
}
