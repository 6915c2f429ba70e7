/*
 * Reads one emoji's metadata from a binary in flatbuffer style, where tables are found through
 * relative int offsets and a vtable. accessTable finds this item's table at position index in a
 * vector of the list table held by table.executor. getCodepoint and toString then read fields from
 * that table. Every call on one thread reuses the same MetadataEntry, so an entry already returned
 * is overwritten by the next accessTable call on that thread.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CodepointTable {
    /**
     * Holds one MetadataEntry per thread, so lookups allocate nothing after the first.
     */
    public static final ThreadLocal threadBuffer = new ThreadLocal();
    public volatile int cachedRootOffset = 0;
    public final ModelManager table;
    public final int index;

    public CodepointTable(ModelManager table, int index) {
        this.table = table;
        this.index = index;
    }

    public final int getCodepoint(int codepointIndex) {
        MetadataEntry accessTable = this.accessTable();
        // Field 16 holds the codepoint vector. A zero offset means the field is absent, and 0 is
        // returned.
        int offset = accessTable.fieldOffset(16);
        if (offset != 0) {
            ByteBuffer byteBuffer = (ByteBuffer) accessTable.buffer;
            int position = accessTable.position + offset;
            // The vector starts at position plus the int stored there, and the first 4 bytes hold
            // its length. For example, with position 100 and a stored value of 20, elements begin
            // at 124, and index 2 is read at 132.
            return byteBuffer.getInt((byteBuffer.getInt(position) + position + 4) + (codepointIndex * 4));
        }
        return 0;
    }

    /**
     * The metadata entry of this emoji, read through the per-thread table.
     */
    public final EmojiMetadataItem getMetadataItem() {
        return accessTable();
    }

    // reuses a per-thread entry and points it at this item's table in the list
    public final MetadataEntry accessTable() {
        ThreadLocal threadBuffer = CodepointTable.threadBuffer;
        MetadataEntry entry = (MetadataEntry) threadBuffer.get();
        if (entry == null) {
            entry = new MetadataEntry();
            threadBuffer.set(entry);
        }
        // The ModelManager's executor field is read as the list table that holds the item vector.
        GlyphListTable list = (GlyphListTable) this.table.executor;
        int offset = list.fieldOffset(6);
        if (offset != 0) {
            int vectorOffset = offset + list.position;
            int vectorStart = ((ByteBuffer) list.buffer).getInt(vectorOffset) + vectorOffset + 4;
            int elementOffset = this.index * 4 + vectorStart;
            // An element holds an offset relative to its own address, so the table starts at
            // elementOffset plus that value.
            int tableStart = ((ByteBuffer) list.buffer).getInt(elementOffset) + elementOffset;
            ByteBuffer buffer = (ByteBuffer) list.buffer;
            entry.buffer = buffer;
            if (buffer != null) {
                entry.position = tableStart;
                // The vtable sits at the table start minus the signed int stored there, and its
                // first short gives its size.
                int vtableStart = entry.vtableStart = tableStart - buffer.getInt(tableStart);
                entry.vtableSize = ((ByteBuffer) entry.buffer).getShort(vtableStart);
                return entry;
            }
            // A null buffer resets the entry to an empty table.
            entry.position = 0;
            entry.vtableStart = 0;
            entry.vtableSize = 0;
        }

        // When field 6 is absent, the entry keeps whatever the previous call on this thread left
        // in it.
        return entry;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        MetadataEntry accessTable = this.accessTable();
        // Field 4 is printed as the id in hex, or as 0 when it is absent.
        int offset = accessTable.fieldOffset(4);
        int i = 0;
        sb.append(Integer.toHexString(offset != 0 ? ((ByteBuffer) accessTable.buffer).getInt(offset + accessTable.position) : 0));
        sb.append(", codepoints:");
        MetadataEntry accessTable2 = this.accessTable();
        int offset2 = accessTable2.fieldOffset(16);
        int count = 0;
        if (offset2 != 0) {
            int o = offset2 + accessTable2.position;
            // The count is the length word at the start of the codepoint vector.
            count = ((ByteBuffer) accessTable2.buffer).getInt(o + ((ByteBuffer) accessTable2.buffer).getInt(o));
        }

        while (i < count) {
            sb.append(Integer.toHexString(getCodepoint(i)));
            sb.append(" ");
            i++;
        }
        return sb.toString();
    }
}
