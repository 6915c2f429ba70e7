package unnamed;

/**
 * Where the bundled model resources are read from.
 */
public final class ModelResources {
    public final ContextHelper helper;

    public ModelResources(ContextHelper helper) {
        this.helper = helper;
    }
}
