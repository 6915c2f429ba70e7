package unnamed;

/** Synthesized speech: 16-bit little-endian mono PCM and its sample rate. */
public final class PcmResult {
    public final byte[] pcm;
    public final int sampleRate;

    public PcmResult(byte[] pcm, int sampleRate) {
        this.pcm = pcm;
        this.sampleRate = sampleRate;
    }
}
