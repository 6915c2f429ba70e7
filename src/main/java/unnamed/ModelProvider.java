package unnamed;

/** Hands out the model manager registered for one kind of model. */
public interface ModelProvider {
    Object get();
}
