package unnamed;

/** Holds the field number that starts a descriptor chain. */
public final class EntryLeaf implements EncodingSupport.FieldTag {
    public final int tag;

    public EntryLeaf(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }
}
