/*
 * Forwards an SDK call's outcome to an optional CompletionHandler without touching any state.
 * Success goes to onSuccess, and errors go to onFailure with a null message turned into an empty
 * string.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class SimpleCallback implements V2TIMCallback {
    public final CompletionHandler callback;

    public SimpleCallback(CompletionHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }

    }

    @Override
    public void onError(int code, String message) {
        // A null handler silently drops the error.
        CompletionHandler handler = this.callback;
        if (handler != null) {
            String errorMessage;
            if (message != null) {
                errorMessage = message;
            } else {
                errorMessage = "";
            }

            handler.onFailure(code, errorMessage);
        }

    }
}
