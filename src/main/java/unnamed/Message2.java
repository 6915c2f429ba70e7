package unnamed;

/**
 * A deferred piece of work or value, produced by get(). As a Function0 it can also initialise a
 * lazy holder such as LazyValue.
 */
public interface Message2 extends Function0 {
    Object get();

    @Override
    default Object invoke() {
        return get();
    }
}
