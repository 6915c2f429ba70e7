package unnamed;

/** Hex digit decoding. */
public final class HexDigits {

    private HexDigits() {
    }

    /** The value of one hex digit (either case); anything else is rejected. */
    public static int decodeDigit(char c) {
        int value = Util2.parseHexDigit(c);
        if (value < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return value;
    }
}
