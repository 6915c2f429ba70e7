/*
 * Checked exception whose two constructors store the message, and the cause when one is given, and
 * then pass the message to Checks2.checkNotEmpty.
 */
package unnamed;

public final class EmptyMessageException extends Exception {

    public EmptyMessageException(String str) {
        super(str);
        Checks2.checkNotEmpty(str, "Provided message must not be empty.");
    }

    public EmptyMessageException(String str, Throwable th) {
        super(str, th);
        Checks2.checkNotEmpty(str, "Provided message must not be empty.");
    }
}
