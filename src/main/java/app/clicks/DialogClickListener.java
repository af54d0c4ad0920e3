/*
 * Handles clicks for StopCoGuestPopover's buttons. Mode 0 disconnects the store's connection,
 * clears its pending flag and dismisses, while any other mode only dismisses.
 */
package app.clicks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import roomevent.AudienceStore;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final StopCoGuestPopover owner;

    public DialogClickListener(StopCoGuestPopover owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // StopCoGuestPopover gives mode 0 to the stop button and mode 1 to the dismiss button.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                AudienceStore audienceStore = this.owner.audienceStore;
                audienceStore.connection.disconnect(null);
                // The pending flag is cleared only after disconnect is requested, and both steps
                // happen before the popover closes.
                audienceStore.pendingState.set(false);
                this.owner.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.dismiss();
                return;
        }
    }
}
