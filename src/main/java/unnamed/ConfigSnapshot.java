/*
 * Copies the builder's config and enabled values into final fields.
 */
package unnamed;

public final class ConfigSnapshot {
    public final Config config;
    public final Boolean enabled;

    public ConfigSnapshot(ConfigBuilder builder) {
        config = builder.config;
        enabled = builder.enabled;
    }
}
