/*
 * Receives the total unread count from the IM SDK, stores it in the conversation list store and
 * then asks the store to publish it.
 */
package io.trtc.tuikit.atomicxcore.impl.conversation;

import com.tencent.imsdk.v2.V2TIMValueCallback;

public final class UnreadCountCallback implements V2TIMValueCallback {
    public final ConversationListStoreImpl store;

    public UnreadCountCallback(ConversationListStoreImpl store) {
        this.store = store;
    }

    @Override
    public final void onSuccess(Object data) {
        long unreadCount = ((Number) data).longValue();
        ConversationListStoreImpl store = this.store;
        // The field is written first so that publishUnreadTotal reads the new value. data must be
        // a non-null Number.
        store.unreadTotal = unreadCount;
        store.publishUnreadTotal();
    }

    @Override
    public final void onError(int error, String message) {
        // Failures leave the current unread total unchanged.
    }
}
