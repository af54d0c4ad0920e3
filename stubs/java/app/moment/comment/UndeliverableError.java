// Stand-in for RxJava's UndeliverableException; RxJava is not among the build's packages.
// StatUtils.deliverUncaughtError wraps an error that no consumer can take in it, keeping the cause.
package app.moment.comment;

public final class UndeliverableError extends IllegalStateException {
    public UndeliverableError(String message, Throwable cause) {
        super(message, cause);
    }
}
