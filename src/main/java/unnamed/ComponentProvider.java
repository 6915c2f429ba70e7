package unnamed;

/** Provides the component registered for one key class. */
public interface ComponentProvider {
    Object get();
}
