package unnamed;

/** A mutable int shared with a callback; the voice download keeps its last reported percent here. */
public final class IndexHolder {
    public int value;
}
