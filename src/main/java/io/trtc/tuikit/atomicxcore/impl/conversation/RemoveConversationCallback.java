/*
 * Completes a conversation removal. On SDK success it rewrites the store's cached conversation
 * list without the removed ID and then notifies the optional handler. On error it only forwards
 * the failure. The list held in the store's state is replaced with a newly built list instead of
 * being edited in place.
 */
package io.trtc.tuikit.atomicxcore.impl.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RemoveConversationCallback implements V2TIMCallback {
    public final ConversationListStoreImpl store;
    public final CompletionHandler handler;
    public final String conversationId;

    public RemoveConversationCallback(ConversationListStoreImpl store, CompletionHandler handler, String conversationId) {
        this.store = store;
        this.handler = handler;
        this.conversationId = conversationId;
    }

    @Override
    public final void onSuccess() {
        // Drop the removed conversation from the cached conversation list.
        MutableStateFlow conversationListState = (MutableStateFlow) this.store.conversationListState;
        Iterable conversations = (Iterable) conversationListState.getValue();
        ArrayList<Object> remaining = new ArrayList<>();
        // Every entry whose ID matches is dropped, so duplicates are removed too, and
        // Intrinsics.areEqual tolerates null IDs. Example: IDs [a, b, c] with conversationId b
        // leave [a, c].
        for (Object item : conversations) {
            if (!Intrinsics.areEqual(((ConversationInfo) item).getConversationID(), this.conversationId)) {
                remaining.add(item);
            }
        }
        conversationListState.setValue(remaining);
        // A null handler is allowed: the list is still updated and only the notification is
        // skipped.
        if (this.handler == null) {
            return;
        }
        this.handler.onSuccess();
    }

    @Override
    public final void onError(int code, String desc) {
        CompletionHandler completionHandler = this.handler;
        if (completionHandler == null) {
            return;
        }
        completionHandler.onFailure(code, desc == null ? "Unknown error" : desc);
    }
}
