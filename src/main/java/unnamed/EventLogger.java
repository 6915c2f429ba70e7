package unnamed;

/**
 * Who logs an event: a preset name, or a key to look the name up by.
 */
public final class EventLogger {
    public final MaybeValue presetName;
    public final Object nameKey;

    public EventLogger(MaybeValue presetName, Object nameKey) {
        this.presetName = presetName;
        this.nameKey = nameKey;
    }
}
