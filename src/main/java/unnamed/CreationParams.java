package unnamed;

/** The parameters a model is created with (ModelFactory.create). */
public final class CreationParams {
}
