package unnamed;

/**
 * HTTP/1 exchange codec state: the connection's sink in d and the codec state in e.
 */
public final class wg {
    public final qv d;
    /**
     * 0 idle, 1 open request body, 2 writing, 3 request body closed.
     */
    public int e;

    public wg(qv sink) {
        this.d = sink;
    }
}
