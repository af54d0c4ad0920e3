/*
 * Runs one of three actions on a CoupleBadgeDialog, picked by kind: 0 dismisses its dialog
 * unconditionally, 1 dismisses it only while it is still showing and not flagged as dismissed, and
 * any other value calls showTitle.
 */
package app.lantaren.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class DismissRunnable implements Runnable {
    public final int kind;
    public final CoupleBadgeDialog dialogHolder;

    @Override
    public final void run() {
        CoupleBadgeDialog owner = this.dialogHolder;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.dialog.dismiss();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Checking both flags keeps a delayed run from dismissing a dialog that was
                // already closed or is no longer showing.
                if (!owner.dismissed && owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.showTitle();
                break;
        }
    }

    public DismissRunnable(CoupleBadgeDialog coupleBadgeDialog, int i) {
        this.kind = i;
        this.dialogHolder = coupleBadgeDialog;
    }
}
