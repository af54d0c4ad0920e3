/*
 * Adapts a service callback to one of three reactions chosen by kind. Kind 0 marks LoginStep's
 * service as ready and passes the result on to an optional wrapped callback. Kind 1 handles the
 * beauty resource check and starts the beauty kit with the stored context on success. Any other
 * kind hands only the error code to the callback of a CallbackHost.
 */
package app.beauty;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback;

import aiagent.VideoSettingsCallback;

import logging.Logger2;
import app.tasks.CallbackHost;
import app.tasks.ResultCallback;

public final class ServiceCallbackAdapter extends TUIServiceCallback {
    public final int kind;
    public final Object target;

    public ServiceCallbackAdapter(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceCallback(int errCode, String errMsg, Bundle bundle) {
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // The flag is set before forwarding and whatever the error code, so a failed
                    // result also marks the service ready.
                    LoginStep.serviceReady = true;
                    TUIServiceCallback callback = (TUIServiceCallback) target;
                    if (callback != null) {
                        callback.onServiceCallback(errCode, errMsg, bundle);
                    }
                    return;
                }
            case 1:
                if (errCode == 0) {
                    Logger2 logger = LoginStep.logger;
                    // Passes true, where DeferredTask kind 0 passes false, for the same
                    // context-and-flag call.
                    LoginStep.initBeautyKit((Context) target, true);
                } else {
                    LoginStep.logger.error("checkBeautyResource failed: " + errMsg);
                }
                return;
            default:
                {
                    // A null host callback drops the result; a non-null one must be a
                    // VideoSettingsCallback, and the message and bundle are not passed on.
                    ResultCallback callback = ((CallbackHost) target).getCallback();
                    if (callback != null) {
                        ((VideoSettingsCallback) callback).onResult(errCode);
                    }
                    return;
                }
        }
    }
}
