/*
 * Opens the target of a tapped chat link. The constructor's argument order alone fixes the mode:
 * link first gives mode 0, which opens page 98 for a non-blank link, and renderer first gives mode
 * 1, which opens a gift room via RoomManager using the session's context.
 */
package app.inbox;

import android.content.Context;
import android.view.View;

import app.room.RoomManager;
import app.ui.DialogHelper;
import kotlin.text.StringsKt;

public final class LinkClickListener implements View.OnClickListener {
    public final int mode;
    public final String link;
    public final ChatMessageRenderer owner;

    @Override
    public final void onClick(View view) {
        String link = this.link;
        ChatMessageRenderer renderer = this.owner;
        switch (this.mode) {
            case 0:
                // Only mode 0 skips a blank link; mode 1 passes the link through unchecked.
                if (StringsKt.isBlank(link)) {
                    return;
                }
                DialogHelper.openTabFragment(98, renderer.session, link);
                break;

            default:
                RoomManager roomManager = RoomManager.instance;
                // requireContext throws IllegalStateException if the session fragment is not
                // attached at click time.
                Context context = renderer.session.requireContext();
                RoomManager.openGiftRoom(context, link, null);
                break;
        }

    }

    public LinkClickListener(String link, ChatMessageRenderer session) {
        this.mode = 0;
        this.link = link;
        this.owner = session;
    }

    public LinkClickListener(ChatMessageRenderer session, String link) {
        this.mode = 1;
        this.owner = session;
        this.link = link;
    }
}
