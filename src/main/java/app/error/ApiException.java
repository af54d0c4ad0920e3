package app.error;

/**
 * Exception carrying a numeric error code together with its message.
 */
public final class ApiException extends Exception {
    public final int code;
    public final String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the message field set in the constructor; final, so subclasses cannot change the
     * text.
     */
    public @Override final String getMessage() {
        return message;
    }
}
