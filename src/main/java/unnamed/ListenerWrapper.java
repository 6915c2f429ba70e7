package unnamed;

/** A task listener that hands the task's result to its delegate (a FunctionAdapter). */
public final class ListenerWrapper implements ResultCallback {
    public final int kind;
    public final FunctionAdapter delegate;

    public ListenerWrapper(int kind, FunctionAdapter delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onResult(CompletableTask task) {
        this.delegate.apply(task.getResult());
    }
}
