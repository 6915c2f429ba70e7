/*
 * Checked exception that carries a message, optionally with its underlying cause.
 */
package unnamed;

public class TranslateException extends Exception {
    public TranslateException(String message) {
        super(message);
    }

    public TranslateException(String message, Throwable cause) {
        super(message, cause);
    }
}
