package unnamed;

/**
 * HTTP/1 exchange codec state: the connection's sink and the codec state.
 */
public final class Http1ExchangeCodec {
    public final StreamSink sink;
    /**
     * 0 idle, 1 open request body, 2 writing, 3 request body closed.
     */
    public int state;

    public Http1ExchangeCodec(StreamSink sink) {
        this.sink = sink;
    }
}
