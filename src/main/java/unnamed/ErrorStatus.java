package unnamed;

/**
 * A failure; shown in the error colour.
 */
public final class ErrorStatus extends StatusMessage {
    public ErrorStatus(String text) {
        super(text);
    }
}
