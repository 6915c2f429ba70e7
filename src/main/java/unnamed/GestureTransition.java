package unnamed;

/**
 * The state of a back gesture; InProgress while it runs.
 */
public abstract class GestureTransition {
}
