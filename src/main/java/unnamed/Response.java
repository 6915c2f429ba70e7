/*
 * An immutable response made from a builder's current values. newBuilder goes the other way, so a
 * copy can be edited and rebuilt without changing this one.
 */
package unnamed;

/**
 * A response: its status, headers and body.
 */
public final class Response {
    public final int code;
    public final String message;
    public final HeaderList headers;
    public final Object body;

    /**
     * Takes the builder's values unchecked; build is where a negative code is rejected.
     */
    public Response(ResponseBuilder builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public final ResponseBuilder newBuilder() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.code = this.code;
        builder.message = this.message;
        // Headers and body are shared by reference, not copied.
        builder.headers = this.headers;
        builder.body = this.body;
        return builder;
    }
}
