package unnamed;

import java.util.LinkedHashSet;

/**
 * Back-navigation input processor: the inputs added so far and the listener told about each
 * newly added input.
 */
public final class NavigationEventProcessor {
    public final InputAddedListener onInputAdded;
    public final LinkedHashSet<NavigationEventInput> inputs = new LinkedHashSet<>();

    public NavigationEventProcessor(InputAddedListener onInputAdded) {
        this.onInputAdded = onInputAdded;
    }
}
