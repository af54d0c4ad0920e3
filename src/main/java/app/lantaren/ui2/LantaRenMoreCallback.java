/*
 * One-argument callback for LantaRenMoreActivity whose kind decides how the argument is read. Kind
 * 0 takes a Boolean result, and every other kind takes the MoreAction of a tapped item and hands
 * it to the activity's click handler.
 */
package app.lantaren.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.lantaren.sheet.LantaRenMoreActivity;

public final class LantaRenMoreCallback extends Lambda implements Function1 {
    public final int kind;
    public final LantaRenMoreActivity activity;

    public LantaRenMoreCallback(final LantaRenMoreActivity activity, final int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                // A null argument throws on unboxing. True shows the done message and finishes the
                // activity; false shows the failure message and leaves the activity open.
                final boolean booleanValue = (boolean)o;
                AppToast.INSTANCE.show(booleanValue ? R.string.ui_seat_gift_clear_done : R.string.ui_seat_gift_clear_fail);
                if (booleanValue) {
                    this.activity.finish();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final MoreAction it = (MoreAction)o;
                // The action is checked for null before handleItemClick receives it.
                Intrinsics.checkNotNullParameter(it, "it");
                LantaRenMoreActivity.handleItemClick(this.activity, it);
                return Unit.INSTANCE;
            }
            default: {
                final MoreAction it2 = (MoreAction)o;
                Intrinsics.checkNotNullParameter(it2, "it");
                LantaRenMoreActivity.handleItemClick(this.activity, it2);
                return Unit.INSTANCE;
            }
        }
    }
}
