package unnamed;

/**
 * The HTTP client's name, as its dispatcher threads are named.
 */
public abstract class HttpUtil {
    public static final String clientName = "OkHttp";
}
