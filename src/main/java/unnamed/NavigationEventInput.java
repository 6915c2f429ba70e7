package unnamed;

/** A source of back-navigation events (e.g. a back gesture) that a NavigationEventProcessor can hold. */
public final class NavigationEventInput {
}
