package unnamed;

/**
 * Ties a translation session to its configuration source and the reporter it reports to.
 */
public final class SessionManager {
    public final ConfigSource configSource;
    public final Reporter reporter;

    public SessionManager(ConfigSource configSource, Reporter reporter) {
        this.configSource = configSource;
        this.reporter = reporter;
    }
}
