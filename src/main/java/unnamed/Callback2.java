package unnamed;

/**
 * A parsed HTTP status line: protocol, status code and reason phrase, e.g. HTTP_1_1, 200, "OK".
 */
public final class Callback2 {
    public final Protocol protocol;
    public final int code;
    public final String message;

    /** kind 2: the status line as parsed by StatusLineParser. */
    public Callback2(Protocol protocol, int code, String message, int kind) {
        this.protocol = protocol;
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
        builder.append(' ').append(this.code);
        builder.append(' ').append(this.message);
        return builder.toString();
    }
}
