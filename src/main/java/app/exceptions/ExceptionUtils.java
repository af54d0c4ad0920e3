package app.exceptions;

/** Rethrowing a caught failure from code that may only throw unchecked ones. */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * An Error is thrown as it is; a RuntimeException is returned for the caller to throw; any
     * other failure is returned wrapped in a RuntimeException.
     */
    public static RuntimeException wrap(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
