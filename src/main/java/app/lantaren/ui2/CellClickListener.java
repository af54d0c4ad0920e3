/*
 * Click handler that dismisses its owning RoomMenuSheet. Kind 0 and every other kind both reach a
 * branch that calls dismiss, so kind does not change the outcome.
 */
package app.lantaren.ui2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CellClickListener implements View.OnClickListener {
    public final int kind;
    public final RoomMenuSheet owner;

    public CellClickListener(final RoomMenuSheet owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final RoomMenuSheet this$0 = this.owner;
                // checkNotNullParameter throws if owner is null, before dismiss is reached.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            }
            default: {
                final RoomMenuSheet this$2 = this.owner;
                Intrinsics.checkNotNullParameter(this$2, "this$0");
                this$2.dismiss();
                return;
            }
        }
    }
}
