/*
 * Unchecked exception carrying a checked cause; the message appends the cause, and getCause
 * returns it.
 */
package support.logging;

public final class WrappedRuntimeException extends RuntimeException {
    public final Exception cause;

    public WrappedRuntimeException(String m, Exception cause) {
        super(m + " (Caused by " + cause + ")");
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
      return cause;
    }
}
