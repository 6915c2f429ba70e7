package unnamed;

import java.nio.ByteBuffer;

/**
 * The root table of the emoji metadata file.
 */
public final class EmojiMetadataList extends GlyphListTable {
    public EmojiMetadataList(ByteBuffer buffer) {
        buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        init(buffer, buffer.getInt(buffer.position()) + buffer.position());
    }
}
