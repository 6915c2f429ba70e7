package unnamed;

/**
 * The emoji metadata list table (field 6 holds the vector of entries).
 */
public class GlyphListTable extends FlatTable {
}
