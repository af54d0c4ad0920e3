/*
 * Adapts an IM SDK V2TIMCallback to an optional CompletionHandler. Success is passed through, and
 * an error becomes onFailure with the same code.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class CompletionCallbackAdapter implements V2TIMCallback {
    public final CompletionHandler completionHandler;

    public CompletionCallbackAdapter(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    public void onError(int code, String desc) {
        CompletionHandler handler = completionHandler;
        if (handler != null) {
            // A null description becomes an empty string, so handlers that reject a null
            // description, such as CompletionResumer, still accept the failure.
            handler.onFailure(code, desc != null ? desc : "");
        }
    }

    @Override
    public void onSuccess() {
        CompletionHandler handler = completionHandler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
