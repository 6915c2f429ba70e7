/*
 * Unchecked exception carrying a message and a cause, both passed unchanged to RuntimeException.
 */
package unnamed;

public final class TranslationException extends RuntimeException {
    public TranslationException(String s, Throwable e) {
        super(s, e);
    }
}
