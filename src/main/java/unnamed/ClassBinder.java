/*
 * Binds a class to an ErrorHandler2 and returns a ClassBinder.
 */
package unnamed;

public interface ClassBinder {
    ClassBinder bind(Class cls, ErrorHandler2 handler);
}
