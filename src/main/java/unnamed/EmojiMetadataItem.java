package unnamed;

/**
 * One emoji entry of the metadata list (field 4 the id, 16 the codepoints).
 */
public class EmojiMetadataItem extends FlatTable {
}
