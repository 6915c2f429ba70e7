package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Merged small listener. Kind 2 passes a finished task on to the listener it wraps; kind 9
 * completes a ResultBridge with the task's outcome; kind 6 builds log options (severity); the
 * default kind records logged events and holds a delegate.
 */
public final class TaskListener implements ResultCallback {
    public final int kind;
    public Object delegate;
    public Object target;
    public Object task;
    public Object severity;
    public final List records = new ArrayList();

    public TaskListener() {
        this.kind = 0;
    }

    public TaskListener(int kind) {
        this.kind = kind;
    }

    public TaskListener(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Records one event with the trace of the call it came from.
     */
    public final synchronized void record(EventKind kind, CallTrace trace) {
        this.records.add(new Object[]{kind, trace});
    }

    @Override
    public final void onResult(CompletableTask finished) {
        if (this.kind == 2) {
            ((ResultCallback) this.delegate).onResult(finished);
        } else if (this.kind == 9) {
            Object failure = finished.exception;
            if (failure instanceof Exception) {
                ((ResultBridge) this.delegate).trySetException((Exception) failure);
            } else {
                ((ResultBridge) this.delegate).setResult(null);
            }
        } else {
            this.task = finished;
        }
    }
}
