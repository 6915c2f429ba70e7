package unnamed;

/**
 * Builds one component from the container's other components.
 */
public interface FileSystemProvider {
    Object create(ComponentContainer container);
}
