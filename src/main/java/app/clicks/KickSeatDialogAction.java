/*
 * Click action for a dialog that removes the dialog's current user from their seat through the
 * seat store, passes the result to a wrapped completion handler, and then closes the dialog.
 */
package app.clicks;

import android.app.Dialog;

import app.util.AnalyticsHolder;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KickSeatDialogAction extends Lambda implements Function1 {
    public final LiveDialogFragment dialog;

    public KickSeatDialogAction(LiveDialogFragment dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((Dialog) it, "it");
        LiveDialogFragment fragment = dialog;
        SelsaRaStore selsaRaStore = fragment.stores.selsaRaStore;
        LiveUserInfo userInfo = fragment.userInfo;
        // userInfo must be set before the click: a null value throws here, so no kick is sent and
        // the dialog stays open.
        Intrinsics.checkNotNull(userInfo);
        selsaRaStore.kickUserOutOfSeat(userInfo.getUserID(), AnalyticsHolder.wrap(PickImageViewHolder.KICK_SEAT));
        fragment.dismiss();
        return Unit.INSTANCE;
    }
}
