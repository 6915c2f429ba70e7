package unnamed;

/**
 * Synthesis or writing failed; error is null when no cause is known.
 */
public final class AudioExportFailure extends AudioExportResult {
    public final Throwable error;

    public AudioExportFailure(Throwable error) {
        this.error = error;
    }

    @Override
    public final String toString() {
        return "Failure(error=" + error + ")";
    }
}
