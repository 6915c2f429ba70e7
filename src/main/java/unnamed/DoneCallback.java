package unnamed;

/** Runs on the main thread once a model install has finished. */
public interface DoneCallback extends Action {
}
