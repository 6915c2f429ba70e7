package unnamed;

/** A run of quiet 20 ms frames in recorded audio: frames start (inclusive) to end (exclusive). */
public final class SpeechSegment {
    public final int start;
    public final int end;

    public SpeechSegment(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
