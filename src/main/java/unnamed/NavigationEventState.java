package unnamed;

/** Back-navigation dispatcher state: the processor that navigation inputs are added to. */
public final class NavigationEventState {
    public final NavigationEventProcessor processor;

    public NavigationEventState(NavigationEventProcessor processor) {
        this.processor = processor;
    }
}
