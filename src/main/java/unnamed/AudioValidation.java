package unnamed;

/**
 * Checks the PCM format values the studio audio decoder works with.
 */
public final class AudioValidation {
    /** The sample rates Android's audio framework accepts. */
    public static final int MIN_SAMPLE_RATE = 4000;
    public static final int MAX_SAMPLE_RATE = 192000;
    public static final int MAX_CHANNELS = 8;

    private AudioValidation() {
    }

    /**
     * Throws IllegalArgumentException unless the rate lies in 4,000 to 192,000 Hz and there are
     * 1 to 8 channels.
     */
    public static void checkRateAndChannels(int sampleRate, int channels) {
        if (sampleRate < MIN_SAMPLE_RATE || sampleRate > MAX_SAMPLE_RATE) {
            throw new IllegalArgumentException("Unsupported audio sample rate: " + sampleRate);
        }
        if (channels < 1 || channels > MAX_CHANNELS) {
            throw new IllegalArgumentException("Unsupported audio channel count: " + channels);
        }
    }
}
