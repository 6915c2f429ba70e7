package unnamed;

/** Told when an input is added to a back-navigation processor, with the input's priority. */
public interface InputAddedListener {
    void inputAdded(NavigationEventProcessor processor, NavigationEventInput input, int priority);
}
