package unnamed;

/** Shared loggers. */
public final class TaggedLoggers {
    /** The logger of task completions. */
    public static final TaggedLogger shared = new TaggedLogger("Tasks");

    private TaggedLoggers() {
    }
}
