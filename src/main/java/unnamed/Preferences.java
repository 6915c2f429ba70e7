package unnamed;

/**
 * The logging context and options a translator logs its events with.
 */
public final class Preferences {
    public final Object logContext;
    public final Object logOptions;

    public Preferences(Object logContext, Object logOptions) {
        this.logContext = logContext;
        this.logOptions = logOptions;
    }
}
