/*
 * Provides one shared error handler whose throwError throws whatever Checks4.fail returns for the
 * value. Loading the class first registers through Checks4 an entry type made of four EntryNode
 * wraps around an EntryLeaf, with depths 2 through 4 set between the layers.
 */
package unnamed;

public final class ThreeClassThrower implements ErrorHandler2 {
    public static final ThreeClassThrower INSTANCE = new ThreeClassThrower();

    // Builds the nested entry type once when the class loads.
    static {
        Checks4.register(Checks4.wrapEntry(EntryNode.class,
                Checks4.withEntryDepth(Checks4.wrapEntry(EntryNode.class,
                        Checks4.withEntryDepth(Checks4.wrapEntry(EntryNode.class,
                                Checks4.withEntryDepth(Checks4.wrapEntry(EntryNode.class,
                                        new EntryLeaf(1)), 2)), 3)), 4)));
    }

    @Override
    public void throwError(Object value, Object context) {
        throw Checks4.fail(value);
    }
}
