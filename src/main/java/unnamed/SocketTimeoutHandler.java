/*
 * Watchdog timeout tied to one socket. When the timeout fires, onTimedOut closes the socket, and
 * any failure to close is logged as a warning rather than thrown. newTimeoutException builds the
 * SocketTimeoutException with message "timeout" that callers report, chaining an optional cause.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketTimeoutHandler extends WatchdogTimeout {
    public final Socket socket;

    public SocketTimeoutHandler(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void onTimedOut() {
        Level level;
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (AssertionError e) {
            // An AssertionError is rethrown unless AssertionErrors marks it as ignorable.
            // Ignorable ones are only logged.
            if (!AssertionErrors.isIgnorable(e)) {
                throw e;
            }
            Logger logger = OkioLog.LOGGER;
            level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + socket, (Throwable) e);
        } catch (Exception e2) {
            Logger logger2 = OkioLog.LOGGER;
            level = Level.WARNING;
            logger2.log(level, "Failed to close timed out socket " + socket, (Throwable) e2);
        }
    }

    public final IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // A null cause leaves the new exception without one.
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }
}
