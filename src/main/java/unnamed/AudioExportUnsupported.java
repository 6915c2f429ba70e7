package unnamed;

/**
 * No voice can speak the translation's language.
 */
public final class AudioExportUnsupported extends AudioExportResult {
    public static final AudioExportUnsupported INSTANCE = new AudioExportUnsupported();

    private AudioExportUnsupported() {
    }

    @Override
    public final String toString() {
        return "Unsupported";
    }
}
