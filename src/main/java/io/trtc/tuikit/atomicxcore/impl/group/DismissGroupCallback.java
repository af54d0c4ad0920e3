/*
 * Forwards the IM SDK's result for a group dismissal to an optional CompletionHandler. The result
 * is dropped when the handler is null.
 */
package io.trtc.tuikit.atomicxcore.impl.group;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class DismissGroupCallback implements V2TIMCallback {
    public final CompletionHandler handler;

    public DismissGroupCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String desc) {
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            // A null description is replaced with a fixed message, so onFailure never receives
            // null from here. The code is forwarded unchanged.
            if (desc == null) {
                desc = "Dismiss group failed";
            }
            completionHandler.onFailure(code, desc);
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
