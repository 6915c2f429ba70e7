package unnamed;

/**
 * The speech engine is not ready (not initialized yet, released, or the request was dropped).
 */
public final class AudioPlaybackNotReady extends AudioExportResult {
    public static final AudioPlaybackNotReady INSTANCE = new AudioPlaybackNotReady();

    private AudioPlaybackNotReady() {
    }

    @Override
    public final String toString() {
        return "PlaybackNotReady";
    }
}
