package unnamed;

/**
 * Collects a configuration and whether it is enabled.
 */
public final class ConfigBuilder {
    public Config config;
    public Boolean enabled;
}
