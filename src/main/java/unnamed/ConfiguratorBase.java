package unnamed;

/**
 * Sets up a command before it runs.
 */
public abstract class ConfiguratorBase {
    public abstract void configure(Command command);
}
