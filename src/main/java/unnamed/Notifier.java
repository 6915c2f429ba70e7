package unnamed;

/** Notifies its listeners. */
public interface Notifier {
    void fire();
}
