/*
 * Callers fill in the mutable fields, then build turns them into a Response.
 */
package unnamed;

/**
 * Builds a Response.
 */
public final class ResponseBuilder {
    /**
     * The -1 means unset: build throws until the code is zero or more.
     */
    public int code = -1;
    public String message;
    public HeaderList headers = new HeaderList(new String[0]);
    public Object body;

    public final Response build() {
        if (this.code < 0) {
            throw new IllegalStateException("code < 0: " + this.code);
        }
        return new Response(this);
    }
}
