package app.clicks;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog click action: the co-guest disconnect is issued before the seat application's flag is
 * cleared, then the dialog closes.
 */
public final class DisconnectDialogAction extends Lambda implements Function1 {
    public final LiveDialogFragment dialog;

    public DisconnectDialogAction(LiveDialogFragment dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((Dialog) it, "it");
        LiveDialogFragment fragment = dialog;
        // Called with null, so no result is handled here.
        fragment.stores.coGuestStore.disconnect(null);
        fragment.stores.seatApplyState.setApplying(false);
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
