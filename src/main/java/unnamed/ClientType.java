package unnamed;

/** The kind of client that sends telemetry events. */
public enum ClientType {
    ANDROID_FIREBASE
}
