/*
 * Adapts an IM SDK plain callback to an optional CompletionHandler and passes success and failure
 * through.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class HandlerCallback implements V2TIMCallback {
    public final CompletionHandler handler;

    public HandlerCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String desc) {
        String str;
        CompletionHandler completionHandler = this.handler;
        // With no handler, both outcomes are dropped silently.
        if (completionHandler != null) {
            // A null description is passed on as an empty string, so the handler never receives
            // null.
            if (desc != null) {
                str = desc;
            } else {
                str = "";
            }
            completionHandler.onFailure(code, str);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
