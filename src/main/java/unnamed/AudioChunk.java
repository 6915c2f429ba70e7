package unnamed;

import java.io.File;

/**
 * A 16 kHz mono PCM16 file on disk and its length in milliseconds: the decoded studio audio and
 * each chunk cut from it for recognition.
 */
public final class AudioChunk {
    public final File file;
    public final long durationMs;

    public AudioChunk(File file, long durationMs) {
        this.file = file;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioChunk)) {
            return false;
        }
        AudioChunk chunk = (AudioChunk) other;
        return file.equals(chunk.file) && durationMs == chunk.durationMs;
    }

    @Override
    public final int hashCode() {
        return file.hashCode() * 31 + Long.hashCode(durationMs);
    }

    @Override
    public final String toString() {
        return "AudioChunk(file=" + file + ", durationMs=" + durationMs + ")";
    }
}
