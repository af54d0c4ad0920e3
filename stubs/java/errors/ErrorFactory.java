// Stand-in for RxJava's ExceptionHelper error factory; RxJava is not among the build's packages.
package errors;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** A NullPointerException with the given message, as StatUtils hands a null error on. */
    public static NullPointerException nullPointer(String message) {
        return new NullPointerException(message);
    }
}
