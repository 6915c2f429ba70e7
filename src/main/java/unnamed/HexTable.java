package unnamed;

/** Upper-case hex digits, as percent-encoding writes them. */
public final class HexTable {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexTable() {
    }
}
