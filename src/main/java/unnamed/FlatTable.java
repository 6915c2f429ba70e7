package unnamed;

/**
 * A table inside a flat buffer: its buffer, where it starts and where its vtable lies.
 */
public class FlatTable {
    public Object buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /**
     * The offset of a field from the table start, or 0 when the table does not have it.
     */
    public final int fieldOffset(int vtableOffset) {
        if (vtableOffset < this.vtableSize) {
            return ((java.nio.ByteBuffer) this.buffer).getShort(this.vtableStart + vtableOffset);
        }
        return 0;
    }

    /**
     * Points this table at the table that starts at position in buffer.
     */
    public final void init(java.nio.ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
        this.vtableStart = position - buffer.getInt(position);
        this.vtableSize = buffer.getShort(this.vtableStart);
    }
}
