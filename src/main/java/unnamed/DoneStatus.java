/*
 * A StatusMessage subtype that only passes its text to the parent.
 */
package unnamed;

/**
 * A finished action.
 */
public final class DoneStatus extends StatusMessage {
    public DoneStatus(String text) {
        super(text);
    }
}
