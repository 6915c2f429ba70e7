/*
 * Holds the seven components it is built with in public final fields and has no behaviour of its
 * own beyond storing them.
 */
package unnamed;

/** Dispatches translation work to the components it is created with. */
public final class Dispatcher {
    public final Provider sessions;
    public final Logger3 logger;
    public final ClientHolder client;
    public final ConnectionTracker tracker;
    public final Scheduler scheduler;
    public final TranslateModelMigrator migrator;
    public final Registry registry;

    /**
     * Each argument is stored as given with no null check, so a null component stays null until
     * some caller reads the field.
     */
    public Dispatcher(Provider sessions, Logger3 logger, ClientHolder client, ConnectionTracker tracker,
                      Scheduler scheduler, TranslateModelMigrator migrator, Registry registry) {
        this.sessions = sessions;
        this.logger = logger;
        this.client = client;
        this.tracker = tracker;
        this.scheduler = scheduler;
        this.migrator = migrator;
        this.registry = registry;
    }
}
