package unnamed;

/**
 * A callback of no arguments whose result is usually Unit. Implementations override either run()
 * or invoke(), and callers may use either name: each default forwards to the other, so an
 * implementation must override at least one of them.
 */
public interface Action {
    default Object run() {
        return invoke();
    }

    default Object invoke() {
        return run();
    }
}
