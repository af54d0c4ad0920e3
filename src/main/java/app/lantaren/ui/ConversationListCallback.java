/*
 * Receives one page of the IM conversation list and posts the outcome onto the RoomInboxFragment's
 * handler, so the page is processed on that handler. It carries the request ID, the map filled
 * from earlier pages and the sequence this page was requested from. ConversationLoadTask needs all
 * three to drop stale results and to decide whether another page is needed.
 */
package app.lantaren.ui;

import app.ui.support.MuxerWriteTask;

import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationListCallback implements V2TIMValueCallback {
    public final RoomInboxFragment owner;
    public final int requestId;
    public final LinkedHashMap conversations;
    /**
     * Sequence this page was requested with; compared later with the result's next sequence to
     * detect paging that no longer advances.
     */
    public final long nextSeq;

    public ConversationListCallback(RoomInboxFragment roomInboxFragment, int i, LinkedHashMap linkedHashMap, long j) {
        this.owner = roomInboxFragment;
        this.requestId = i;
        this.conversations = linkedHashMap;
        this.nextSeq = j;
    }

    @Override
    public final void onError(int i, String str) {
        RoomInboxFragment roomInboxFragment = this.owner;
        // On failure, a separate task is posted with the same request ID; the error code and
        // message are not passed on.
        roomInboxFragment.handler.post(new MuxerWriteTask(this.requestId, roomInboxFragment, 8));
    }

    @Override
    public final void onSuccess(Object obj) {
        V2TIMConversationResult v2TIMConversationResult = (V2TIMConversationResult) obj;
        Intrinsics.checkNotNullParameter(v2TIMConversationResult, "result");
        RoomInboxFragment roomInboxFragment = this.owner;
        roomInboxFragment.handler.post(new ConversationLoadTask(this.requestId, roomInboxFragment, v2TIMConversationResult, this.conversations, this.nextSeq));
    }
}
