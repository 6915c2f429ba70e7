package unnamed;

/** Marks a CollectionMarker collection whose items may be removed. */
public interface MutableIterableMarker extends CollectionMarker {
}
