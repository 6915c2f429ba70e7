package unnamed;

/**
 * A function of no arguments (Kotlin's Function0); lazy holders such as LazyValue call it
 * once to build their value. Every Function0 is also an Action, whose run() calls invoke().
 */
public interface Function0 extends Action, kotlin.jvm.functions.Function0<Object> {
    @Override
    Object invoke();
}
