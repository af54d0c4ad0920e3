/*
 * Completes a set-extensions request, for which the SDK returns one result per extension. Entries
 * with a non-zero result code are printed to standard output. The handler still gets onSuccess, so
 * per-entry failures never reach the caller.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMMessageExtensionResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.List;

/**
 * Set message extension callback
 */
public final class SetMessageExtensionsCallback implements V2TIMValueCallback {
    public final CompletionHandler callback;

    public SetMessageExtensionsCallback(CompletionHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object value) {
        Iterable results = (List) value;

        if (results != null) {
            // A null element in the list would throw when its result code is read.
            for (V2TIMMessageExtensionResult extension : (Iterable<V2TIMMessageExtensionResult>) results) {
                if (extension.getResultCode() != 0) {
                    // The key shows as null in the log when an entry carries no extension.
                    String logMessage = "[MessageActionStore] Failed to set extension: key=" + (extension.getExtension() != null ? extension.getExtension().getExtensionKey() : null) + ", code=" + extension.getResultCode() + ", message=" + extension.getResultInfo();
                    System.out.println(logMessage);
                }
            }
        }

        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }
    }

    @Override
    public void onError(int code, String message) {
        CompletionHandler handler = this.callback;

        if (handler != null) {
            String errorMessage = message;

            // A null message is forwarded as an empty string. Without a handler the error is
            // dropped.
            if (message == null) {
                errorMessage = "";
            }

            handler.onFailure(code, errorMessage);
        }
    }
}
