package unnamed;

/**
 * Builds translation tasks from the session manager and the model migrator.
 */
public final class TranslationTaskFactory {
    public final SessionManager sessionManager;
    public final TranslateModelMigrator migrator;

    public TranslationTaskFactory(SessionManager sessionManager, TranslateModelMigrator migrator) {
        this.sessionManager = sessionManager;
        this.migrator = migrator;
    }
}
