/*
 * Unchecked exception holding an IOException in two fields; both start as the wrapped exception,
 * which is also the superclass cause.
 */
package unnamed;

import java.io.IOException;

public final class IoExceptionWrapper extends RuntimeException
{
    public final IOException cause;
    public IOException ioError;

    public IoExceptionWrapper(IOException cause)
    {
        super(cause);
        this.cause = cause;
        this.ioError = cause;
    }
}
