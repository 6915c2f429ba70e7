package unnamed;

/** A telemetry event: when it happened, its content type and its payload. */
public abstract class TimedSample {
    public abstract long timestamp();

    public abstract ContentType contentType();

    public abstract Payload payload();
}
