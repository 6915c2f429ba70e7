package unnamed;

/** A value the languages dialog reads afresh on every rebuild. */
public interface ObservedValue {
    Object get();
}
