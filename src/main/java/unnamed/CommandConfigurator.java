/*
 * Configurator that calls update(8, null) on every command it configures.
 */
package unnamed;

public final class CommandConfigurator extends ConfiguratorBase {
    @Override
    public final void configure(Command command) {
        command.update(8, null);
    }
}
