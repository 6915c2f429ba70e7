package unnamed;

/** Observes lifecycle events through methods annotated with OnEvent. */
public interface LifecycleListener {
}
