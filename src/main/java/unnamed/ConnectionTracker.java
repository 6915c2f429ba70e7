package unnamed;

/** Tracks the device context, locale and client that the translation components talk through. */
public final class ConnectionTracker {
    public final ContextHelper context;
    public final LocaleProvider locale;
    public final ClientHolder client;
    public final Settings3 settings;

    public ConnectionTracker(ContextHelper context, LocaleProvider locale, ClientHolder client, Settings3 settings) {
        this.context = context;
        this.locale = locale;
        this.client = client;
        this.settings = settings;
    }
}
