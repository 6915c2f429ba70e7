/*
 * Function1 that passes an exception on to a wrapped callback at most once, using a BooleanHolder
 * as a latch. Instances sharing one holder forward only the first failure among them, and each
 * invocation returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DirectionFailedCallback extends FunctionReferenceBase implements Function1 {
    public final Function1 callback;
    public final BooleanHolder flag;
    public final int kind;

    public DirectionFailedCallback(BooleanHolder holder, Function1 function1, int i) {
        // Passes the reference's name, its JVM signature string and an arity of 1 to the
        // function-reference base.
        super("directionFailed", "preloadBidirectional$directionFailed(Lkotlin/jvm/internal/Ref$BooleanHolder;Lkotlin/jvm/functions/Function1;Ljava/lang/Exception;)V", 1);
        this.kind = i;
        this.flag = holder;
        this.callback = function1;
    }

    // Forwards only the first failure
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Exception exc = (Exception) obj;
                // Throws NullPointerException at once for a null argument.
                exc.getClass();
                if (!this.flag.value) {
                    // The latch is set before the callback runs, so a re-entrant failure raised
                    // from the callback is ignored.
                    this.flag.value = true;
                    this.callback.invoke(exc);
                }
                return Unit.INSTANCE;
            default:
                Exception exc2 = (Exception) obj;
                exc2.getClass();
                if (!this.flag.value) {
                    this.flag.value = true;
                    this.callback.invoke(exc2);
                }
                return Unit.INSTANCE;
        }
    }

}
