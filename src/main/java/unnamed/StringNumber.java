/*
 * Number that keeps its text and parses it anew on every numeric read. Equality and hash use the
 * text alone, so "1" and "1.0" differ.
 */
package unnamed;

public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    @Override // java.lang.Number
    public final double doubleValue() {
        // Each call parses again, and text that is not a number throws NumberFormatException.
        return Double.parseDouble(this.value);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringNumber)) {
            return false;
        }
        StringNumber stringNumber = (StringNumber) other;
        return this.value.equals(stringNumber.value);
    }

    @Override // java.lang.Number
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Consistent with equals, since both use only the stored text.
        return this.value.hashCode();
    }

    @Override // java.lang.Number
    public final int intValue() {
        String text = this.value;
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException notInt) {
            try {
                // Text too large for an int but valid as a long is narrowed by a cast. For
                // example, "4294967297" (2^32+1) gives 1.
                return (int) Long.parseLong(text);
            } catch (NumberFormatException notLong) {
                // Anything that is neither int nor long text, such as "3.7", goes through
                // DecimalParser and is converted by its intValue.
                return DecimalParser.parse(this.value).intValue();
            }
        }
    }

    @Override // java.lang.Number
    public final long longValue() {
        String text = this.value;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException notLong) {
            // Non-integer text falls back to DecimalParser, the same way as intValue.
            return DecimalParser.parse(this.value).longValue();
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.value;
    }
}
