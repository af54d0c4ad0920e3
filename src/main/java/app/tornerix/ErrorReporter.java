package app.tornerix;

import com.brinobex.voice.core.common.AppToast;

/**
 * Reports a failed room call's error code to the user: codes in
 * {@link ErrorCodeConstants#ignoredErrorCodes} stay silent, any other code is logged and shown.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(int code) {
        if (ErrorCodeConstants.ignoredErrorCodes.contains(code)) {
            return;
        }
        ErrorCodeConstants.errorLogKey.error("error code:" + code);
        AppToast.INSTANCE.show("操作失败(" + code + ")");
    }
}
