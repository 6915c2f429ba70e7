package unnamed;

import java.net.URL;

/**
 * The outcome of one upload request: the HTTP status, the URL to retry against after a redirect
 * (or null), and how long (ms) the server asks to wait before the next request.
 */
public final class BackendResponse {
    public final int status;
    public final URL redirectUrl;
    public final long waitMillis;

    public BackendResponse(int status, URL redirectUrl, long waitMillis) {
        this.status = status;
        this.redirectUrl = redirectUrl;
        this.waitMillis = waitMillis;
    }
}
