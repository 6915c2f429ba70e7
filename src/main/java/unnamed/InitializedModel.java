package unnamed;

/** A model made by a ModelFactory. */
public final class InitializedModel {
}
