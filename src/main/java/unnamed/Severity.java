package unnamed;

/**
 * Log levels with their numeric codes.
 */
public enum Severity {
    UNKNOWN(0),
    INFO(1),
    WARNING(2),
    ERROR(3);

    public final int code;

    Severity(int code) {
        this.code = code;
    }
}
