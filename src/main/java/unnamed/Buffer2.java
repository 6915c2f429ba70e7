/*
 * Keeps the readable bytes as the window data[head, head + size). Writes append after the window,
 * growing the array first when needed, and reads move head forward. Every size change goes through
 * setSize, which keeps byteCount equal to size and then calls sizeChanged. putInt and readInt use
 * big-endian order, and the buffer-to-buffer write moves bytes out of the source.
 */
package unnamed;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable byte queue: bytes are written at the end and read from the front.
 */
public class Buffer2 {
    /**
     * Starts at 64 bytes; ensureRoom replaces it with a larger copy when a write would run past
     * its end.
     */
    public byte[] data = new byte[64];
    /**
     * Index of the first unread byte. Consumed bytes before it stay in the array until the next
     * regrowth copy or clear.
     */
    public int head;
    /**
     * Number of readable bytes; byteCount always holds the same value.
     */
    public long size;
    public long byteCount;

    /**
     * Called after every change of size, so subclasses can mirror it.
     */
    public void sizeChanged() {
    }

    private void setSize(long newSize) {
        this.size = newSize;
        this.byteCount = newSize;
        sizeChanged();
    }

    private void ensureRoom(int extra) {
        int used = (int) this.size;
        // When the tail after the window has room, the array is kept as is, even if head is far
        // from zero.
        if (this.head + used + extra <= this.data.length) {
            return;
        }
        // Doubles from at least 64 until the live bytes plus the new ones fit. For example, a
        // 128-byte array with head 28, 100 bytes used and 50 extra (178 > 128) grows to 256.
        int capacity = Math.max(this.data.length, 64);
        while (capacity < used + extra) {
            capacity *= 2;
        }
        byte[] copy = new byte[capacity];
        // Only the unread window is copied, so consumed bytes are dropped and head restarts at 0.
        System.arraycopy(this.data, this.head, copy, 0, used);
        this.data = copy;
        this.head = 0;
    }

    public final Buffer2 writeByte(int b) {
        ensureRoom(1);
        this.data[this.head + (int) this.size] = (byte) b;
        setSize(this.size + 1);
        return this;
    }

    public final Buffer2 write(byte[] source, int offset, int count) {
        ensureRoom(count);
        System.arraycopy(source, offset, this.data, this.head + (int) this.size, count);
        setSize(this.size + count);
        return this;
    }

    public final Buffer2 putInt(int value) {
        // Most significant byte first; writeByte keeps only the low 8 bits of each shifted value,
        // so 0x01020304 is written as 01 02 03 04.
        writeByte(value >>> 24);
        writeByte(value >>> 16);
        writeByte(value >>> 8);
        return writeByte(value);
    }

    public final Buffer2 writeUtf8(String string) {
        return writeUtf8Range(0, string.length(), string);
    }

    public final Buffer2 writeUtf8Range(int beginIndex, int endIndex, String string) {
        byte[] bytes = string.substring(beginIndex, endIndex).getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    public final Buffer2 writeUtf8CodePoint(int codePoint) {
        byte[] bytes = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    /**
     * Moves all bytes of source to the end of this buffer; source is left empty.
     */
    public final Buffer2 appendBuffer(Buffer2 source) {
        return write(source, source.size);
    }

    /**
     * Moves byteCount bytes from the front of source to the end of this buffer.
     */
    public final Buffer2 write(Buffer2 source, long byteCount) {
        Util2.checkBounds(source.size, 0L, byteCount);
        // Copies from the source's window and then advances its head, so the bytes leave source
        // rather than being shared.
        write(source.data, source.head, (int) byteCount);
        source.head += (int) byteCount;
        source.setSize(source.size - byteCount);
        return this;
    }

    public final boolean exhausted() {
        return this.size == 0;
    }

    public final byte readByte() {
        if (this.size == 0) {
            throw new IllegalStateException("size == 0");
        }
        byte b = this.data[this.head++];
        setSize(this.size - 1);
        return b;
    }

    public final int readInt() {
        // Java evaluates the operands left to right, so the first byte read lands in the top 8
        // bits, mirroring putInt.
        return ((readByte() & 255) << 24) | ((readByte() & 255) << 16) | ((readByte() & 255) << 8) | (readByte() & 255);
    }

    public final byte[] readByteArray(long byteCount) {
        if (byteCount > this.size) {
            throw new IllegalArgumentException("byteCount > size: " + byteCount);
        }
        byte[] result = Arrays.copyOfRange(this.data, this.head, this.head + (int) byteCount);
        this.head += (int) byteCount;
        setSize(this.size - byteCount);
        return result;
    }

    public final String readString(long byteCount, Charset charset) {
        return new String(readByteArray(byteCount), charset);
    }

    /**
     * Reads up to byteCount bytes into sink; -1 when this buffer is empty.
     */
    public final long read(long byteCount, Buffer2 sink) {
        if (this.size == 0) {
            return -1L;
        }
        // Moves what is available up to the request. For example, 8192 asked with 100 buffered
        // moves 100 bytes and returns 100.
        long count = Math.min(byteCount, this.size);
        sink.write(this, count);
        return count;
    }

    public final void skip(long byteCount) throws EOFException {
        if (byteCount > this.size) {
            throw new EOFException();
        }
        this.head += (int) byteCount;
        setSize(this.size - byteCount);
    }

    public final void clear() {
        // Resetting head lets the next writes reuse the whole array from its start without
        // copying.
        this.head = 0;
        setSize(0);
    }
}
