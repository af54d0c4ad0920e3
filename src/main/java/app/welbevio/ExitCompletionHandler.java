/*
 * Completion callback for exit requests that closes its dialog only on success. On failure the
 * dialog stays open and the error code goes to ErrorReporter.report. Host exit uses kind 0 and
 * battle exit uses kind 1, but both kinds run identical code.
 */
package app.welbevio;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;

import java.util.Set;

public final class ExitCompletionHandler implements CompletionHandler {
    public final Dialog dialog;
    public final int kind;

    public ExitCompletionHandler(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(int i, String str) {
        int i2 = this.kind;
        // desc must be non-null, although only the code i is reported.
        Intrinsics.checkNotNullParameter(str, "desc");
        switch (i2) {
            case 0:
                Set ignoredErrorCodes = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(i);
                break;
            default:
                Set ignoredErrorCodes2 = ErrorCodeConstants.ignoredErrorCodes;
                ErrorReporter.report(i);
                break;
        }
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
