package unnamed;

/** Describes the client that sends telemetry events (see ClientInfoAndroid, AndroidClientInfo). */
public abstract class ClientInfo {
}
