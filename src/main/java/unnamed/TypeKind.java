/*
 * Four type kinds, each carrying an int code from 0 to 3 that getValue returns.
 */
package unnamed;

public enum TypeKind implements ValueProvider {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    TypeKind(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
