package unnamed;

/** Holds the field number that starts a descriptor chain. */
public final class OptionHolder implements EncodingSupport.FieldTag {
    public final int tag;

    public OptionHolder(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }
}
