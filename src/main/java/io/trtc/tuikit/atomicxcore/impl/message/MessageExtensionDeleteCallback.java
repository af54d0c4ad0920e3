/*
 * Reports the outcome of deleting message extensions. SDK errors go to the optional handler, with
 * a null description mapped to an empty string. A call that reaches onSuccess always reports
 * success. Per-key failures inside the result list are only written to standard output and are not
 * passed to the handler.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMMessageExtension;
import com.tencent.imsdk.v2.V2TIMMessageExtensionResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.Iterator;
import java.util.List;

public final class MessageExtensionDeleteCallback implements V2TIMValueCallback {
    public final CompletionHandler handler;

    public MessageExtensionDeleteCallback(CompletionHandler completionHandler) {
        this.handler = completionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        String str;
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            if (desc != null) {
                str = desc;
            } else {
                str = "";
            }
            completionHandler.onFailure(code, str);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object o) {
        List result = (List) o;
        // A null result list is treated like an empty one: nothing is printed.
        if (result != null) {
            Iterator it = result.iterator();
            while (it.hasNext()) {
                V2TIMMessageExtensionResult res = (V2TIMMessageExtensionResult) it.next();
                // A non-zero result code marks that one extension as failed. The key is printed as
                // null when the result carries no extension.
                if (res.getResultCode() != 0) {
                    StringBuilder builder = new StringBuilder("[MessageActionStore] Failed to delete extension: key=");
                    V2TIMMessageExtension extension = res.getExtension();
                    StringBuilder append = builder.append(extension != null ? extension.getExtensionKey() : null).append(", code=");
                    System.out.println(append.append(res.getResultCode()).append(", message=").append(res.getResultInfo()).toString());
                }
            }
        }
        // Runs even when some keys failed, so the handler cannot tell a partial failure from full
        // success.
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
