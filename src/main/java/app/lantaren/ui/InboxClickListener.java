/*
 * One click listener class for several controls of RoomInboxFragment, with the action picked by
 * kind. Kind 0 reloads the conversations, kinds 1 and 2 close the fragment's bottom sheet, and any
 * other kind shows the peer list.
 */
package app.lantaren.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class InboxClickListener implements View.OnClickListener {
    /**
     * 0 reloads, 1 and 2 dismiss the sheet, and every other value opens the peer list.
     */
    public final int kind;
    public final RoomInboxFragment owner;

    public InboxClickListener(RoomInboxFragment roomInboxFragment, int i) {
        this.kind = i;
        this.owner = roomInboxFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RoomInboxFragment roomInboxFragment = this.owner;
                Intrinsics.checkNotNullParameter(roomInboxFragment, "this$0");
                // Manual retry path that starts a fresh conversation fetch.
                roomInboxFragment.loadConversations();
                return;
            case 1:
                RoomInboxFragment roomInboxFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(roomInboxFragment2, "this$0");
                // The sheet controller may be null, in which case the click does nothing.
                BottomSheetController bottomSheetController = roomInboxFragment2.motion;
                if (bottomSheetController != null) {
                    bottomSheetController.dismiss();
                    return;
                }
                return;
            case 2:
                RoomInboxFragment roomInboxFragment3 = this.owner;
                Intrinsics.checkNotNullParameter(roomInboxFragment3, "this$0");
                BottomSheetController bottomSheetController2 = roomInboxFragment3.motion;
                if (bottomSheetController2 != null) {
                    bottomSheetController2.dismiss();
                    return;
                }
                return;
            default:
                RoomInboxFragment roomInboxFragment4 = this.owner;
                Intrinsics.checkNotNullParameter(roomInboxFragment4, "this$0");
                // Default branch: any kind other than 0, 1 or 2 ends up here.
                roomInboxFragment4.showPeerList();
                return;
        }
    }
}
