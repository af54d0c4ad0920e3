package errors;

/**
 * Shared static state and helpers of the pay and game flows: the pay source of the current
 * Douyin pay launch (RoomPayController sets it from the launch's pay info), and the error code a
 * failed request reports (ErrorCodes.fromException).
 */
public final class ErrorFormatter {
    /** The "pay_source" of the last pay launch; null when its pay info had none. */
    public static volatile String paySource;

    private ErrorFormatter() {
    }

    /** The error code of a failed request; throwables other than exceptions are UNKNOWN. */
    public static int codeOf(Throwable error) {
        return error instanceof Exception ? ErrorCodes.fromException((Exception) error) : ErrorCodes.UNKNOWN;
    }
}
