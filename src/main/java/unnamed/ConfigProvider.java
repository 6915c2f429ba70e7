package unnamed;

/**
 * Supplies a configuration value.
 */
public interface ConfigProvider {
    Object get();
}
