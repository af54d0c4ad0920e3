/*
 * Turns the IM SDK's friend application result into repository state. On success it publishes the
 * unread count and the converted application list to the repository's state flows, then calls the
 * caller's handler. On error it only reports to the handler and leaves both flows unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationInfo;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FriendApplicationListCallback implements V2TIMValueCallback<V2TIMFriendApplicationResult> {
    public final ContactStoreImpl repository;
    public final CompletionHandler completionHandler;

    public FriendApplicationListCallback(ContactStoreImpl repository, CompletionHandler completionHandler) {
        this.repository = repository;
        this.completionHandler = completionHandler;
    }

    /**
     * A null result sets the unread count to 0, and the list falls back to EmptyList.INSTANCE. The count is
     * written before the list.
     */
    @Override
    public void onSuccess(V2TIMFriendApplicationResult result) {
        ((MutableStateFlow) repository.unreadCountFlow).setValue(result != null ? result.getUnreadCount() : 0);
        // A non-null result may still hold a null list, which gets the same empty-list fallback.
        List applications = result != null
                ? result.getFriendApplicationList()
                : null;
        if (applications == null) {
            applications = EmptyList.INSTANCE;
        }
        // The repository converts the SDK objects into FriendApplicationInfo, so this callback
        // never builds them itself.
        List<FriendApplicationInfo> appInfos = repository.toFriendApplicationInfos(applications);
        ((MutableStateFlow) repository.applicationsFlow).setValue(appInfos);
        // The handler runs only after both flows are updated, so it can read consistent state.
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    @Override
    public void onError(int code, String desc) {
        if (completionHandler != null) {
            // A null description falls back to the fixed message, and without a handler the error
            // is dropped.
            completionHandler.onFailure(code, desc != null ? desc : "Get friend application list failed");
        }
    }
}
