package unnamed;

/** The source side of a Task of kind 9. */
public interface SourceHandle {
}
