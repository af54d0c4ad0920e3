// Stand-in for the null-error factory of RxJava 3's ExceptionHelper; the build's RxJava 2 has none.
package errors;

public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** A NullPointerException with the given message, as StatUtils hands a null error on. */
    public static NullPointerException nullPointer(String message) {
        return new NullPointerException(message);
    }
}
