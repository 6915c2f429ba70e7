package unnamed;

/**
 * The kinds of events logged.
 */
public enum EventKind {
    ON_DEVICE_TRANSLATOR_LOAD,
    INSTALLATION_ID_INIT,
    INSTALLATION_ID_REGISTER_NEW_ID,
    INSTALLATION_ID_REFRESH_TEMPORARY_TOKEN,
    HANDLE_LEAKED
}
