/*
 * Runnable with two unrelated modes chosen by kind. Mode 0 runs on the inbox fragment's handler
 * after a conversation page arrives. It filters that page into RoomInboxPeer entries, adds them to
 * an insertion-ordered map shared across pages, and then either publishes the map's values through
 * setPeers or requests the next page of 100 with a new ConversationListCallback. Mode 1 only
 * forwards its stored arguments to ImageDownloader.runDownload.
 */
package app.lantaren.ui;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;

import io.trtc.tuikit.atomicxcore.impl.extension.ImageDownloader;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class ConversationLoadTask implements Runnable {
    /**
     * 0 selects the conversation-page branch, 1 the image-download branch; the generic fields are
     * cast back according to it.
     */
    public final int kind;
    public final int requestId;
    public final Object owner;
    public final Serializable result;
    public final Object conversations;
    public final long lastSeq;

    /**
     * Download mode: the string and long become runDownload's first two arguments, the last object
     * its fourth.
     */
    public ConversationLoadTask(ImageDownloader imageDownloader, String str, long j, int i, Object inFlightRequest) {
        this.kind = 1;
        this.owner = imageDownloader;
        this.result = str;
        this.lastSeq = j;
        this.requestId = i;
        this.conversations = inFlightRequest;
    }

    /**
     * Conversation-page mode: the map holds peers from earlier pages of the same request, and j is
     * the sequence this page was requested with.
     */
    public ConversationLoadTask(int i, RoomInboxFragment roomInboxFragment, V2TIMConversationResult v2TIMConversationResult, LinkedHashMap linkedHashMap, long j) {
        this.kind = 0;
        this.requestId = i;
        this.owner = roomInboxFragment;
        this.result = v2TIMConversationResult;
        this.conversations = linkedHashMap;
        this.lastSeq = j;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RoomInboxFragment roomInboxFragment = (RoomInboxFragment) this.owner;
                Intrinsics.checkNotNullParameter(roomInboxFragment, "this$0");
                V2TIMConversationResult v2TIMConversationResult = (V2TIMConversationResult) this.result;
                Intrinsics.checkNotNullParameter(v2TIMConversationResult, "$result");
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.conversations;
                // Drops the page if a newer fetch has replaced this request ID or the fragment is
                // not started, which also stops further paging for that request.
                if (this.requestId == roomInboxFragment.fetchSerial && roomInboxFragment.started) {
                    List conversationList = v2TIMConversationResult.getConversationList();
                    if (conversationList == null) {
                        conversationList = EmptyList.INSTANCE;
                    }
                    Iterator it = conversationList.iterator();
                    while (it.hasNext()) {
                        V2TIMConversation v2TIMConversation = (V2TIMConversation) it.next();
                        List markList = v2TIMConversation.getMarkList();
                        if (markList == null) {
                            markList = EmptyList.INSTANCE;
                        }
                        // Skips the administrator C2C conversation, audio-video chat room groups,
                        // and conversations marked hidden.
                        if (!Intrinsics.areEqual(v2TIMConversation.getConversationID(), "c2c_administrator") && !Intrinsics.areEqual(v2TIMConversation.getGroupType(), "AVChatRoom") && !markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE)) {
                            // Type 2 is the IM SDK's group conversation type, so group
                            // conversations are identified by group ID and others by user ID.
                            boolean z = v2TIMConversation.getType() == 2;
                            String groupID = z ? v2TIMConversation.getGroupID() : v2TIMConversation.getUserID();
                            // A null or blank target ID drops the conversation entirely.
                            if (!(groupID == null || (groupID = !StringsKt.isBlank(groupID) ? groupID : null) == null)) {
                                // Shown as unread if messages are unread or the conversation
                                // carries the manual unread mark, so a mark set with zero unread
                                // still counts.
                                boolean z2 = v2TIMConversation.getUnreadCount() > 0 || markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD);
                                String conversationID = v2TIMConversation.getConversationID();
                                Intrinsics.checkNotNullExpressionValue(conversationID, "getConversationID(...)");
                                String conversationID2 = v2TIMConversation.getConversationID();
                                Intrinsics.checkNotNullExpressionValue(conversationID2, "getConversationID(...)");
                                String showName = v2TIMConversation.getShowName();
                                if (showName == null || StringsKt.isBlank(showName)) {
                                    showName = groupID;
                                }
                                // Keyed by conversation ID, so a conversation repeated on a later
                                // page replaces the earlier entry but keeps its original position
                                // in the map.
                                linkedHashMap.put(conversationID, new RoomInboxPeer(conversationID2, groupID, showName, v2TIMConversation.getFaceUrl(), z, z2, v2TIMConversation.getDraftText(), v2TIMConversation));
                            }
                        }
                    }
                    // 拉取结束或序号不再前进时提交结果，否则继续分页
                    if (v2TIMConversationResult.isFinished() || v2TIMConversationResult.getNextSeq() == this.lastSeq) {
                        Collection values = linkedHashMap.values();
                        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                        roomInboxFragment.setPeers(CollectionsKt.toList((Iterable) values));
                        return;
                    }
                    long nextSeq = v2TIMConversationResult.getNextSeq();
                    // The next request reuses the same request ID and map, and its callback
                    // records nextSeq. If that page returns the same nextSeq, the equality check
                    // above commits instead of looping forever.
                    V2TIMManager.getConversationManager().getConversationList(nextSeq, 100, new ConversationListCallback(roomInboxFragment, this.requestId, linkedHashMap, nextSeq));
                    return;
                }
                return;
            default:
                ((ImageDownloader) this.owner).runDownload((String) this.result, this.lastSeq, this.requestId, this.conversations);
                return;
        }
    }
}
