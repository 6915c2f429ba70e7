package unnamed;

/** The target side of a Task of kind 9. */
public interface TargetHandle {
}
