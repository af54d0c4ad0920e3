/*
 * Receives the beauty kit initialization result. On failure it logs the message and stops. On
 * success it logs and, when showAfterInit was given, posts a DelayedUiTask of kind 1 with the
 * stored context on LoginStep's main handler.
 */
package app.beauty;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback;

import app.callbacks.DelayedUiTask;

public final class BeautyInitCallback extends TUIServiceCallback {
    public final boolean showAfterInit;
    public final Context context;

    public BeautyInitCallback(Context context, boolean showAfterInit) {
        super();
        this.showAfterInit = showAfterInit;
        this.context = context;
    }

    @Override
    public final void onServiceCallback(int errCode, String errMsg, Bundle bundle) {
        // Any nonzero code counts as failure; the bundle is never read.
        if (errCode != 0) {
            LoginStep.logger.error("initBeautyKit failed: " + errMsg);
            return;
        }
        LoginStep.logger.info("initBeautyKit success");
        if (this.showAfterInit) {
            LoginStep.mainHandler.post(new DelayedUiTask(this.context, 1));
        }
    }
}
