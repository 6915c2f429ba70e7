package unnamed;

/**
 * Turns a key into a logger name.
 */
public abstract class NameResolvers {
    /**
     * Resolves a class to its simple name and anything else to its string form.
     */
    public static final NameResolvers DEFAULT = new NameResolvers() {
        @Override
        public String resolve(Object key) {
            return key instanceof Class ? ((Class) key).getSimpleName() : String.valueOf(key);
        }
    };

    public abstract String resolve(Object key);
}
