/*
 * One-argument callback bound to a RoomMenuSheet. Kind 0 reads a Boolean result and reports it
 * with a toast, while every other kind forwards the tapped MenuAction to the sheet's onItemClick.
 */
package app.lantaren.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;

public final class ObvaRiaCallback extends Lambda implements Function1 {
    public final int kind;
    public final RoomMenuSheet owner;

    public ObvaRiaCallback(final RoomMenuSheet owner, final int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                // A null argument throws on unboxing. Only true dismisses the sheet, so after a
                // failure the sheet stays open under the failure message.
                final boolean booleanValue = (boolean)o;
                AppToast.INSTANCE.show(booleanValue ? R.string.ui_seat_gift_clear_done : R.string.ui_seat_gift_clear_fail);
                if (booleanValue) {
                    this.owner.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final MenuAction it = (MenuAction)o;
                // The action is null-checked before onItemClick sees it.
                Intrinsics.checkNotNullParameter(it, "it");
                this.owner.onItemClick(it);
                return Unit.INSTANCE;
            }
            default: {
                final MenuAction it2 = (MenuAction)o;
                Intrinsics.checkNotNullParameter(it2, "it");
                this.owner.onItemClick(it2);
                return Unit.INSTANCE;
            }
        }
    }
}
