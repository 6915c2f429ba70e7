package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a callback to a task listener. Kinds 2 and 4 pass a successful task's result to a
 * Function1 (complete listener); kinds 3 and 5 pass a failure to a Function1 (failure listener).
 */
public final class ListenerAdapter implements ResultCallback, ErrorCallback2 {
    public final int kind;
    public final Object callback;

    public ListenerAdapter(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResult(CompletableTask task) {
        // A failed task reaches the failure listener instead.
        if (task.isSuccessful()) {
            ((Function1) this.callback).invoke(task.getResult());
        }
    }

    @Override
    public final void onError(Exception exception) {
        ((Function1) this.callback).invoke(exception);
    }
}
