package unnamed;

import java.io.File;

/**
 * The WAV file was written and is ready to be saved or shared.
 */
public final class AudioExportReady extends AudioExportResult {
    public final File file;

    public AudioExportReady(File file) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof AudioExportReady && file.equals(((AudioExportReady) other).file);
    }

    @Override
    public final int hashCode() {
        return file.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(file=" + file + ")";
    }
}
