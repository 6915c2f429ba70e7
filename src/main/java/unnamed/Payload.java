package unnamed;

/** The body of a telemetry event. */
public abstract class Payload {
}
