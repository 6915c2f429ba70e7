package unnamed;

/** Holds the field number that starts a descriptor chain. */
public final class d50 implements EncodingSupport.FieldTag {
    public final int tag;

    public d50(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }
}
