/*
 * Abstract BaseTask that also implements Listener3 and publishes the constant defaultValue, which
 * is set to zero.
 */
package unnamed;

public abstract class AbstractDefaults extends BaseTask implements Listener3 {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }
}
