package unnamed;

/**
 * What a background job works with. A telemetry upload job uses scheduler (ObserverRegistry),
 * store (EventStore) and clock (Clock); a model-info record reads the model fields.
 */
public final class TaskDeps {
    public Object scheduler;
    public Object store;
    public Object clock;
    public Object modelKind;
    public Object languagePair;
    public Object sizeBytes;
    public Object version;
    public Object revision;
    public Object patchLevel;
    public Object sourceInfo;
}
