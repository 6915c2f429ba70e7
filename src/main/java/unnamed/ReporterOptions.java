package unnamed;

/** Whether usage reports may be sent, and the name reports are filed under. */
public final class ReporterOptions {
    public final boolean enabled;
    public final String libraryName;

    public ReporterOptions(boolean enabled, String libraryName) {
        this.enabled = enabled;
        this.libraryName = libraryName;
    }
}
