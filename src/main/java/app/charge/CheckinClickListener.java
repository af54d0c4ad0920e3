/*
 * Routes taps from the check-in card's buttons. render wires case 0 to the sign button and case 1
 * to the close button. The sign case picks retry or sign from the dialog's loadFailed flag, and
 * any other value closes the card through its onClose callback. The callbacks are read at click
 * time, so setting them after render still takes effect.
 */
package app.charge;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class CheckinClickListener implements View.OnClickListener {
    public final CheckinDialogView dialog;

    /**
     * Selects the branch in onClick: 0 runs sign-or-retry, and every other value runs close.
     */
    public final int switching_field;

    public CheckinClickListener(CheckinDialogView checkinDialogView, int i) {
        this.switching_field = i;
        this.dialog = checkinDialogView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0: {
                CheckinDialogView checkinDialogView = this.dialog;
                Intrinsics.checkNotNullParameter(checkinDialogView, "this$0");
                // retry after a failed load, otherwise sign in
                Function0 action;
                // A failed load turns the sign button into a reload button, so the same tap calls
                // onRetry instead of onSign. An unset callback makes the tap do nothing.
                if (checkinDialogView.loadFailed) {
                    action = checkinDialogView.onRetry;
                    if (action == null) {
                        return;
                    }
                } else {
                    action = checkinDialogView.onSign;
                    if (action == null) {
                        return;
                    }
                }
                action.invoke();
                break;
            }
            default: {
                // The close branch only needs the OverlayCard base type, because onClose lives
                // there.
                OverlayCard overlayCard = this.dialog;
                Intrinsics.checkNotNullParameter(overlayCard, "this$0");
                Function0 onClose = overlayCard.getOnClose();
                if (onClose != null) {
                    onClose.invoke();
                }
                break;
            }
        }
    }
}
