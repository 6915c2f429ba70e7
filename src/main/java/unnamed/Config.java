/*
 * Wraps one configuration name, fixed at construction.
 */
package unnamed;

/**
 * A configuration value.
 */
public final class Config {
    public final String name;

    public Config(String name) {
        this.name = name;
    }
}
