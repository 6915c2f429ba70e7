/*
 * An abstract receiver for two boolean switches: animation and enabled state.
 */
package unnamed;

public abstract class BooleanListener {
    public abstract void setAnimated(boolean animate);

    public abstract void setEnabled(boolean enabled);
}
