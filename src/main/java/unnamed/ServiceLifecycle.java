package unnamed;

/** Something bound to a service for as long as the service is connected. */
public interface ServiceLifecycle {
}
