package unnamed;

/** Creates a model of the given type. */
public interface ModelFactory {
    InitializedModel create(Class type, CreationParams params);
}
