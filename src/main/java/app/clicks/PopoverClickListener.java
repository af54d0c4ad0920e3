/*
 * Click listener shared by two popover buttons and chosen by mode: mode 0 cancels the pending
 * co-guest application and closes the popover, and any other mode only closes it.
 */
package app.clicks;

import android.view.View;

import app.ui.dispatch.DispatchLambda;
import app.util.AnalyticsHolder;
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;
import kotlin.jvm.internal.Intrinsics;

public final class PopoverClickListener implements View.OnClickListener {
    public final int mode;
    public final CancelCoGuestPopover owner;

    public PopoverClickListener(CancelCoGuestPopover owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CancelCoGuestPopover owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Disabling the view on the first click makes later taps skip this branch, so at
                // most one cancellation is sent while the button stays disabled.
                if (view.isEnabled()) {
                    view.setEnabled(false);
                    owner.audienceStore.coGuestStore.cancelApplication(AnalyticsHolder.wrap(new DispatchLambda(2, owner)));
                    owner.dismiss();
                }
                return;
            }
            default: {
                AtomicPopover popover = this.owner;
                Intrinsics.checkNotNullParameter(popover, "this$0");
                popover.dismiss();
                return;
            }
        }
    }
}
