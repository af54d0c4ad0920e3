/*
 * Shared click handler for the grab dialog. Kind 0 dismisses the dialog, and any other kind calls
 * startGrab, which is how the dialog's retry text restarts loading.
 */
package app.redpacket;

import android.view.View;

import app.room.BaseAuctionPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class RedPacketClickListener implements View.OnClickListener {
    public final int kind;
    public final RedPacketGrabDialog owner;

    public RedPacketClickListener(RedPacketGrabDialog redPacketGrabDialog, int i) {
        this.kind = i;
        this.owner = redPacketGrabDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The owner is held here under its base presenter type, which supplies dismiss.
                BaseAuctionPresenter this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            default:
                RedPacketGrabDialog this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.startGrab();
                return;
        }
    }
}
