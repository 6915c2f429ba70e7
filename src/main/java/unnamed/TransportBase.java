package unnamed;

/** Base of the telemetry transport runtime. */
public abstract class TransportBase {
}
