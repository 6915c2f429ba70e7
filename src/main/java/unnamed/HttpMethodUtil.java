package unnamed;

/** HTTP methods that may include a request body. */
public abstract class HttpMethodUtil {

    /**
     * Returns true unless the method is GET or HEAD.
     */
    public static final boolean permitsRequestBody(String str) {
        // A null method throws NullPointerException; matching is case-sensitive, so "get" permits
        // a body.
        str.getClass();
        return !str.equals("GET") && !str.equals("HEAD");
    }
}
