package unnamed;

/**
 * Follows the voiced and silent chunks of one capture: silenceMs is the silence since the last
 * voiced chunk, endSilenceMs the silence that ends the utterance (learned per tag by
 * EndpointHistory).
 */
public final class EndpointTracker {
    public final EndpointHistory history;
    public final String tag;
    public final int minVoicedChunks;
    public final int endSilenceMs;
    public int voicedChunks;
    public int silenceMs;
    public int speechMs;
    public int longestPauseMs;

    public EndpointTracker(EndpointHistory history, String tag, int minVoicedChunks, int endSilenceMs) {
        this.history = history;
        this.tag = tag;
        this.minVoicedChunks = minVoicedChunks;
        this.endSilenceMs = endSilenceMs;
    }

    public final void update(int chunkMs, boolean voiced) {
        if (voiced) {
            // A pause that speech resumed after was a pause inside the utterance.
            if (silenceMs > longestPauseMs) {
                longestPauseMs = silenceMs;
            }
            voicedChunks++;
            speechMs += chunkMs;
            silenceMs = 0;
        } else if (voicedChunks >= minVoicedChunks) {
            silenceMs += chunkMs;
        }
    }

    /**
     * Called when the utterance ended. A capture cut at the length cap says nothing about the
     * speaker's pauses, so it is not learned from.
     */
    public static void finish(EndpointTracker tracker, boolean truncated) {
        if (!truncated && tracker.history != null && tracker.tag != null && tracker.voicedChunks >= tracker.minVoicedChunks) {
            tracker.history.learn(tracker.tag, tracker.longestPauseMs);
        }
    }
}
