package unnamed;

/**
 * The options of one log event, taken from the builder.
 */
public final class LogOptions {
    public final Severity severity;

    public LogOptions(TaskListener builder) {
        this.severity = (Severity) builder.severity;
    }
}
