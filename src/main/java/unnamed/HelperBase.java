package unnamed;

/**
 * Base of the helper classes.
 */
public abstract class HelperBase {
}
