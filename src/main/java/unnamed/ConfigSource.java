package unnamed;

/** A source of configuration values for the translation components. */
public interface ConfigSource {
}
