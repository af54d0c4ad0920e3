/*
 * Dialog callback that, when invoked, accepts a co-guest invitation from the stored user through
 * the root view's CoGuestStore. The outcome is reported to SwitchFunctionLambda's shared handler.
 */
package app.lantaren.ui;

import android.app.Dialog;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class KickUserAction extends Lambda implements Function1 {
    public final LantaRenRootView lantaRenRootView;
    public final LiveUserInfo userInfo;

    public KickUserAction(LantaRenRootView lantaRenRootView, LiveUserInfo userInfo) {
        super(1);
        this.lantaRenRootView = lantaRenRootView;
        this.userInfo = userInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        Dialog it = (Dialog) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        String userID = userInfo.getUserID();
        // Reads coGuestStore directly without the uninitialised check RejectInvitationAction
        // makes, so this call needs the store to be set before the dialog fires.
        this.lantaRenRootView.coGuestStore.acceptInvitation(userID, app.util.AnalyticsHolder.toCompletionHandler(SwitchFunctionLambda.completionHandlerSecond));
        return Unit.INSTANCE;
    }
}
