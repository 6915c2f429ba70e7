package unnamed;

import java.io.File;
import java.util.Set;

/**
 * One verified download: the URL, the file it ends in, the pinned size and SHA-256 (lowercase hex),
 * the hosts the request and its redirects may reach, the timeouts and the network check that must
 * pass before the connection opens (the Wi-Fi-only gate).
 */
public final class DownloadRequest {
    public static final int DEFAULT_CONNECT_TIMEOUT_MS = 15000;
    public static final int DEFAULT_READ_TIMEOUT_MS = 60000;
    public static final int MAX_REDIRECTS = 5;

    public final String url;
    public final File target;
    public final long expectedSize;
    public final String sha256;
    public final Set allowedHosts;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final ConditionalTask networkCheck;

    /**
     * defaultsMask: bit 32 gives the connect timeout its default and bit 64 the read timeout, in
     * place of the values passed; the higher bits stand for the redirect limit and the buffer
     * size, which always take their defaults.
     */
    public DownloadRequest(String url, File target, long expectedSize, String sha256, Set allowedHosts,
            int connectTimeoutMs, int readTimeoutMs, ConditionalTask networkCheck, int defaultsMask) {
        url.getClass();
        target.getClass();
        sha256.getClass();
        allowedHosts.getClass();
        this.url = url;
        this.target = target;
        this.expectedSize = expectedSize;
        this.sha256 = sha256;
        this.allowedHosts = allowedHosts;
        this.connectTimeoutMs = (defaultsMask & 32) != 0 ? DEFAULT_CONNECT_TIMEOUT_MS : connectTimeoutMs;
        this.readTimeoutMs = (defaultsMask & 64) != 0 ? DEFAULT_READ_TIMEOUT_MS : readTimeoutMs;
        this.networkCheck = networkCheck;
    }
}
