/*
 * Turns each of the four IM conversation events it overrides (change, deletion, new conversation,
 * end of server sync) into one refresh request on the owning RoomInboxFragment, ignoring the
 * conversation lists passed in.
 */
package app.lantaren.ui;

import com.tencent.imsdk.v2.V2TIMConversationListener;

import java.util.List;

public final class ConversationChangeListener extends V2TIMConversationListener {
    public final RoomInboxFragment owner;

    public ConversationChangeListener(RoomInboxFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onConversationChanged(List conversations) {
        // The changed list itself is not read; the fragment reloads the inbox as a whole.
        RoomInboxFragment.scheduleRefresh(this.owner);
    }

    @Override
    public final void onConversationDeleted(List list) {
        RoomInboxFragment.scheduleRefresh(this.owner);
    }

    @Override
    public final void onNewConversation(List list) {
        RoomInboxFragment.scheduleRefresh(this.owner);
    }

    @Override
    public final void onSyncServerFinish() {
        RoomInboxFragment.scheduleRefresh(this.owner);
    }
}
