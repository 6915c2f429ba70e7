package unnamed;

/**
 * A call the dispatcher tracks while it runs.
 */
public final class HttpCall {
    public final String url;

    public HttpCall(String url) {
        this.url = url;
    }
}
