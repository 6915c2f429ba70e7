package unnamed;

/**
 * A neutral status: ready, working or translating.
 */
public final class TapStatus extends StatusMessage {
    public TapStatus(String text) {
        super(text);
    }
}
