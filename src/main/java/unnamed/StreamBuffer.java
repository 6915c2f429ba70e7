package unnamed;

/**
 * The byte buffer of the HTTP/2 stream sinks; bufferedBytes mirrors the number of buffered bytes.
 */
public final class StreamBuffer extends Buffer2 {
    public long bufferedBytes;

    @Override
    public final void sizeChanged() {
        this.bufferedBytes = this.size;
    }

    /**
     * Moves byteCount bytes from source to the end of this buffer.
     */
    public final void moveFrom(long byteCount, StreamBuffer source) {
        write(source, byteCount);
    }
}
