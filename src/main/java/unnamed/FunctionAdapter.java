package unnamed;

import kotlin.jvm.functions.Function1;

/** Passes a task's result to a Kotlin function. */
public final class FunctionAdapter {
    public final Function1 function;
    public final int kind;

    public FunctionAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    public final Object apply(Object result) {
        return this.function.invoke(result);
    }
}
