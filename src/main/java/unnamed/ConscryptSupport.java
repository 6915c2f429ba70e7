/*
 * Probes once, during class initialization, for a Conscrypt class without initializing that class,
 * and AVAILABLE keeps the answer from then on.
 */
package unnamed;

/**
 * Whether the Conscrypt provider is on the class path.
 */
public abstract class ConscryptSupport {
    public static final boolean AVAILABLE;

    static {
        boolean available;
        try {
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptSupport.class.getClassLoader());
            available = true;
        } catch (ClassNotFoundException | LinkageError e) {
            available = false;
        }
        AVAILABLE = available;
    }
}
