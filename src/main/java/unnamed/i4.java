package unnamed;

/**
 * The byte buffer of the HTTP/2 stream sinks; b_2 mirrors the number of buffered bytes.
 */
public final class i4 extends Buffer2 {
    public long b_2;

    @Override
    public final void sizeChanged() {
        this.b_2 = this.size;
    }

    /**
     * Moves byteCount bytes from source to the end of this buffer.
     */
    public final void f(long byteCount, i4 source) {
        write(source, byteCount);
    }
}
