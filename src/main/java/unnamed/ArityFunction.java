package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument callback to a task listener: invoke passes the task's result on to the
 * wrapped Function1 and returns what it returns. kind tells the call sites apart (2: a model
 * download finished, 3: a model deletion finished); both forward the same way.
 */
public final class ArityFunction implements Function1 {
    public final int kind;
    public final Object callback;

    public ArityFunction(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {
        return ((Function1) this.callback).invoke(result);
    }
}
