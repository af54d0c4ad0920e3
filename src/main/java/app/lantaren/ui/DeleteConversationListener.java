/*
 * Menu action that asks for confirmation before deleting a conversation from the inbox. Clicking
 * the item opens a cancelable TUIKitDialog whose title comes from the conversation_delete_tips
 * string. The positive button hands the provider, peer and callback to MultiActionClickListener,
 * so the deletion itself happens there and not in this class.
 */
package app.lantaren.ui;

import android.view.MenuItem;

import app.music.MultiActionClickListener;

import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuikit.tuiconversation.R;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConversationListener implements MenuItem.OnMenuItemClickListener {
    public final RoomInboxFragment fragment;
    public final ConversationProvider provider;
    public final RoomInboxPeer peer;
    public final ConversationCallback callback;

    public DeleteConversationListener(RoomInboxFragment roomInboxFragment, ConversationProvider conversationProvider, RoomInboxPeer peer, ConversationCallback conversationCallback) {
        this.fragment = roomInboxFragment;
        this.provider = conversationProvider;
        this.peer = peer;
        this.callback = conversationCallback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        RoomInboxFragment roomInboxFragment = this.fragment;
        Intrinsics.checkNotNullParameter(roomInboxFragment, "this$0");
        ConversationProvider conversationProvider = this.provider;
        RoomInboxPeer peer = this.peer;
        Intrinsics.checkNotNullParameter(peer, "$peer");
        ConversationCallback conversationCallback = this.callback;
        Intrinsics.checkNotNullParameter(item, "it");
        // The dialog closes on back or on an outside tap; the negative button uses
        // ProfileActionClick and does nothing with the peer.
        new TUIKitDialog(roomInboxFragment.requireActivity()).builder().setTitle(roomInboxFragment.getString(R.string.conversation_delete_tips)).setCancelable(true).setCancelOutside(true).setNegativeButton("取消", new ProfileActionClick(1)).setPositiveButton("删除", new MultiActionClickListener(conversationProvider, peer, conversationCallback, 19)).show();
        // Returning true consumes the click whether or not the user goes on to confirm.
        return true;
    }
}
