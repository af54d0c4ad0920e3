/*
 * Bridges the IM SDK's result for refusing a friend application to a caller's CompletionHandler.
 * On success the repository decides the outcome. On SDK error the handler is failed directly.
 */
package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationInfo;

public final class RefuseFriendApplicationCallback implements V2TIMValueCallback<V2TIMFriendOperationResult> {
    public final ContactStoreImpl repository;
    public final FriendApplicationInfo applicationInfo;
    public final CompletionHandler completionHandler;

    public RefuseFriendApplicationCallback(ContactStoreImpl repository,
                                   FriendApplicationInfo applicationInfo,
                                   CompletionHandler completionHandler) {
        this.repository = repository;
        this.applicationInfo = applicationInfo;
        this.completionHandler = completionHandler;
    }

    @Override
    public void onSuccess(V2TIMFriendOperationResult result) {
        // handleApplicationResult gets the fallback text so it can report a failure with the same
        // wording as onError.
        repository.handleApplicationResult(
                result, applicationInfo, completionHandler, "Refuse friend application failed");
    }

    @Override
    public void onError(int code, String desc) {
        // With no handler, the error is dropped.
        if (completionHandler != null) {
            // A null SDK description becomes the fixed message, so the handler never receives null
            // text.
            completionHandler.onFailure(code, desc != null ? desc : "Refuse friend application failed");
        }
    }
}
