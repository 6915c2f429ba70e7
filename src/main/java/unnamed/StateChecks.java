package unnamed;

/**
 * State checks that throw IllegalStateException (Checks2 holds the check).
 */
public abstract class StateChecks {
    public static void checkState(boolean expression) {
        Checks2.checkState(expression);
    }
}
