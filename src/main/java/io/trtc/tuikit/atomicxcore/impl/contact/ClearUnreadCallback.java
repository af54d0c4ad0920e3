/*
 * Clears the friend application unread count in response to the IM SDK's callback. On success it
 * resets the repository's count flow and then tells the caller.
 */
package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearUnreadCallback implements V2TIMCallback {
    public final ContactStoreImpl repository;
    public final CompletionHandler completionHandler;

    public ClearUnreadCallback(ContactStoreImpl repository, CompletionHandler completionHandler) {
        this.repository = repository;
        this.completionHandler = completionHandler;
    }

    @Override
    public void onSuccess() {
        ((MutableStateFlow) repository.unreadCountFlow).setValue(0);
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    @Override
    public void onError(int code, String desc) {
        // On failure the cached count is left unchanged. Only the handler hears of the error, and
        // a null description gets the fixed message.
        if (completionHandler != null) {
            completionHandler.onFailure(code, desc != null ? desc : "Clear friend application unread failed");
        }
    }
}
