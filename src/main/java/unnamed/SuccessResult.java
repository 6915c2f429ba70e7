package unnamed;

import java.util.List;

/**
 * The outcome of decoding and splitting a studio audio file: the speech chunks (AudioChunk) and
 * the length of the decoded audio in milliseconds.
 */
public final class SuccessResult {
    public final List chunks;
    public final long durationMs;

    public SuccessResult(List chunks, long durationMs) {
        chunks.getClass();
        this.chunks = chunks;
        this.durationMs = durationMs;
    }

    @Override
    public final String toString() {
        return "SuccessResult(chunks=" + this.chunks + ", durationMs=" + this.durationMs + ")";
    }
}
