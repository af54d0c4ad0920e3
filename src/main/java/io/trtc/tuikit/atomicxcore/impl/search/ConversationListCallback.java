/*
 * Receives the IM SDK's conversation list and resumes a waiting coroutine with a map from
 * conversation ID to conversation, in the list's order. Errors are not passed on: an error resumes
 * with an empty map, just as a null list does, so the caller sees no difference between a failed
 * lookup and no conversations.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.SafeContinuation;

public final class ConversationListCallback implements V2TIMValueCallback<List<V2TIMConversation>> {
    public final SafeContinuation $continuation;

    public ConversationListCallback(SafeContinuation safeContinuation) {
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onError(int i, String str) {
        // The error code and message are dropped, and the coroutine still resumes normally.
        this.$continuation.resumeWith(MapsKt.emptyMap());
    }

    @Override
    public final void onSuccess(List<V2TIMConversation> list) {
        Map map;
        SafeContinuation safeContinuation = this.$continuation;
        if (list != null) {
            // Sizes the map from the list length so it need not grow while being filled, with 16
            // as the smallest capacity.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (Object obj : list) {
                String conversationID = ((V2TIMConversation) obj).getConversationID();
                // Conversations without an ID are keyed by the empty string. Several of them, like
                // duplicate IDs, collapse into one entry: the last value is kept at the first
                // one's position.
                if (conversationID == null) {
                    conversationID = "";
                }
                linkedHashMap.put(conversationID, obj);
            }
            map = linkedHashMap;
        } else {
            map = MapsKt.emptyMap();
        }
        safeContinuation.resumeWith(map);
    }
}
