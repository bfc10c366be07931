/*
 * Checked I/O exception type that carries only a message string.
 */
package exception;

import java.io.IOException;

public final class AppIOException extends IOException {
    public AppIOException(String message) {
        super(message);
    }
}
