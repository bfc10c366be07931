/*
 * Closes the held socket when timedOut is called, logging rather than throwing most failures to
 * close. newTimeoutException builds the SocketTimeoutException that reports the timeout, chaining
 * a cause when one is given.
 */
package app.minerel.io;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Timeout that closes its socket when it fires.
 */
public final class SocketTimeout extends AsyncTimeout {

    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override public final void timedOut() {
        Logger logger;
        Socket closeable = socket;
        try {
            closeable.close();
        } catch (AssertionError e) {
            // An AssertionError is swallowed and logged only when Util.isAndroidGetsocknameError
            // accepts it; any other assertion is rethrown.
            if (!Util.isAndroidGetsocknameError(e)) throw e;
            logger = LogHolder.logger;
            logger.log(Level.WARNING, "Failed to close timed out socket " + closeable, e);
        } catch (Exception e) {
            // Any other Exception from close is logged at WARNING and not rethrown.
            logger = LogHolder.logger;
            logger.log(Level.WARNING, "Failed to close timed out socket " + closeable, e);
        }
    }

    /**
     * A null cause leaves the returned exception's cause unset.
     */
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }
}
