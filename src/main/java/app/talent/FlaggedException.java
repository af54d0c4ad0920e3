/*
 * A checked exception that carries a message and a retryable flag; the one-argument constructor
 * sets the flag to false.
 */
package app.talent;

public final class FlaggedException extends Exception {
    public final boolean retryable;

    public FlaggedException(String message, boolean retryable) {
        super(message);
        this.retryable = retryable;
    }

    public FlaggedException(String message) {
        super(message);
        this.retryable = false;
    }

    public final boolean getRetryable() {
        return this.retryable;
    }
}
