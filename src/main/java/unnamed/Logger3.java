package unnamed;

/** Logs under one tag. */
public final class Logger3 {
    public final String tag;

    public Logger3(String tag) {
        this.tag = tag;
    }
}
