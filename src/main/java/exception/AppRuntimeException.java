/*
 * Unchecked exception type built from a message string alone, with no cause.
 */
package exception;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }
}
