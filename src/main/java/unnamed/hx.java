package unnamed;

/**
 * The flat-buffer table that lists the emoji metadata entries.
 */
public class hx extends FlatTable {
}
