/*
 * Two menu actions on an inbox conversation, chosen by kind. Kind 0 flips the read state through
 * ConversationProvider.markConversationUnread. Kind 1 hides the conversation by its key through
 * markConversationHidden. Both report to the same ConversationCallback and consume the click.
 */
package app.lantaren.ui;

import android.view.MenuItem;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;
import kotlin.jvm.internal.Intrinsics;

public final class MarkConversationListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final RoomInboxPeer peer;
    public final ConversationProvider provider;
    public final ConversationCallback callback;

    /**
     * The two constructors differ only in argument order; peer-first builds the unread toggle.
     */
    public MarkConversationListener(RoomInboxPeer roomInboxPeer, ConversationProvider conversationProvider, ConversationCallback conversationCallback) {
        this.kind = 0;
        this.peer = roomInboxPeer;
        this.provider = conversationProvider;
        this.callback = conversationCallback;
    }

    /**
     * Provider-first builds the hide action.
     */
    public MarkConversationListener(ConversationProvider conversationProvider, RoomInboxPeer roomInboxPeer, ConversationCallback conversationCallback) {
        this.kind = 1;
        this.provider = conversationProvider;
        this.peer = roomInboxPeer;
        this.callback = conversationCallback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 0:
                RoomInboxPeer peer = this.peer;
                Intrinsics.checkNotNullParameter(peer, "$peer");
                ConversationProvider provider = this.provider;
                Intrinsics.checkNotNullParameter(provider, "$provider");
                ConversationCallback callback = this.callback;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(item, "it");
                V2TIMConversation v2TIMConversation = peer.conversation;
                // The toggle needs the raw SDK conversation to convert; a peer without one makes
                // the click throw.
                if (v2TIMConversation == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                // Passing !peer.unread flips the state: an unread peer is marked read and a read
                // peer is marked unread.
                provider.markConversationUnread(ConversationUtils.convertV2TIMConversation(v2TIMConversation), !peer.unread, callback);
                return true;
            default:
                ConversationProvider provider2 = this.provider;
                Intrinsics.checkNotNullParameter(provider2, "$provider");
                RoomInboxPeer peer2 = this.peer;
                Intrinsics.checkNotNullParameter(peer2, "$peer");
                ConversationCallback callback2 = this.callback;
                Intrinsics.checkNotNullParameter(callback2, "$callback");
                Intrinsics.checkNotNullParameter(item, "it");
                // Hides by the peer's conversation key and needs no raw SDK conversation, unlike
                // the toggle.
                provider2.markConversationHidden(peer2.key, true, callback2);
                return true;
        }
    }
}
