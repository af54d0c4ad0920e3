/*
 * Checked exception that carries a message and a mutable errorCode, which starts at 0.
 */
package app.net.retry;

public final class RetryException extends Exception {
    public int errorCode;

    public RetryException(String message) {
        super(message);
    }
}
