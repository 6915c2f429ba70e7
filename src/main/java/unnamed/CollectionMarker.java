package unnamed;

/**
 * Marks a collection type that stands for a read-only Kotlin collection; DispatchFunction refuses
 * to remove items from one that is not also a MutableIterableMarker.
 */
public interface CollectionMarker {
}
