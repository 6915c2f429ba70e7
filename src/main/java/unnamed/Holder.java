package unnamed;

/**
 * The state of a future: its value, the listeners to run and the threads waiting for it.
 */
public class Holder {
    public volatile Object value;
    public volatile PersonState listeners;
    public volatile Waiter waiters;
}
