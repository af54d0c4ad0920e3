/*
 * Shared two-argument error callbacks that take a numeric code and a text, and every branch passes
 * the code to ErrorReporter.report. The three static instances differ only by kind. Kind 0 logs a
 * getUserList failure, kind 1 reports without logging and ignores the text, and kind 2 logs an
 * openLocalMicrophone failure.
 */
package app.lantaren.ui;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.Set;

public final class ErrorCallbackLambda extends Lambda implements Function2 {
    public final int kind;

    /**
     * The first argument is the arity given to Lambda, 2 for every shared instance. The second
     * picks the branch in invoke.
     */
    public ErrorCallbackLambda(int i, int i1) {
        super(i);
        this.kind = i1;
    }

    public static final ErrorCallbackLambda userListError = new ErrorCallbackLambda(2, 0);
    public static final ErrorCallbackLambda userListAck = new ErrorCallbackLambda(2, 1);
    public static final ErrorCallbackLambda microphoneError = new ErrorCallbackLambda(2, 2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // Any boxed Number is accepted and narrowed with intValue, so a Long code keeps
                // only its low 32 bits.
                int i = ((Number) obj).intValue();
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(str, "desc");
                androidx.security.crypto.a_2.t("getUserList,error:", i, ",message:", str, LantaRenRootView.LOGGER);
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(i);
                return unit;
            }
            case 1: {
                int i = ((Number) obj).intValue();
                // The text is only null-checked, so a null message still throws here even though
                // it is otherwise unused.
                Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(i);
                return unit;
            }
            // Kind 2 and any other value land here.
            default: {
                int i = ((Number) obj).intValue();
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(str, "message");
                androidx.security.crypto.a_2.t("openLocalMicrophone failed, error: ", i, ", message: ", str,
                        LantaRenRootView.LOGGER);
                Set codes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(i);
                return unit;
            }
        }
    }
}
