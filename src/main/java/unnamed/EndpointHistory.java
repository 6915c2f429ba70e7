package unnamed;

import java.util.HashMap;

/**
 * Learns, per capture tag (a language code, or a pair such as "en<->de"), how long a speaker's
 * pauses inside an utterance last, and from that how much silence ends the utterance. A speaker
 * who pauses longer gets more time before the capture stops.
 */
public final class EndpointHistory {
    /** The end-of-speech silence before anything was learned. */
    public static final int DEFAULT_END_SILENCE_MS = 600;

    public final HashMap<String, Integer> endSilenceByTag = new HashMap<>();

    /**
     * A tracker for one capture. minVoicedChunks is how many voiced chunks must come before
     * silence counts towards the end of speech.
     */
    public final synchronized EndpointTracker trackerFor(String tag, int minVoicedChunks) {
        Integer learned = endSilenceByTag.get(tag);
        return new EndpointTracker(this, tag, minVoicedChunks, learned != null ? learned : DEFAULT_END_SILENCE_MS);
    }

    public final synchronized void learn(String tag, int longestPauseMs) {
        Integer learned = endSilenceByTag.get(tag);
        int current = learned != null ? learned : DEFAULT_END_SILENCE_MS;
        // The pause that ended speech should outlast the longest pause inside it by a third; the
        // stored value moves a quarter of the way there each utterance.
        int wanted = MathUtils.clamp(longestPauseMs * 4 / 3, 290, 820);
        endSilenceByTag.put(tag, current + (wanted - current) / 4);
    }
}
