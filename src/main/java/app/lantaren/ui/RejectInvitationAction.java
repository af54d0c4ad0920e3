/*
 * Dialog callback that declines a co-guest invitation from the stored user through the root view's
 * CoGuestStore. It reports the outcome to the shared completion handler from SwitchFunctionLambda.
 */
package app.lantaren.ui;

import android.app.Dialog;

import app.util.AnalyticsHolder;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// 拒绝连麦请求
public final class RejectInvitationAction extends Lambda implements Function1 {
    public final LantaRenRootView lantaRenRootView;
    public final LiveUserInfo userInfo;

    public RejectInvitationAction(LantaRenRootView lantaRenRootView, LiveUserInfo userInfo) {
        super(1);
        this.lantaRenRootView = lantaRenRootView;
        this.userInfo = userInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        Dialog it = (Dialog) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        String userID = userInfo.getUserID();
        // 获取连麦Store
        CoGuestStore coGuestStore = lantaRenRootView.coGuestStore;
        // If the lateinit coGuestStore has not been set yet, Kotlin's uninitialised-property
        // exception is thrown instead of calling into a null store.
        if (coGuestStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coGuestStore");
            throw null;
        }
        // 拒绝连麦
        coGuestStore.rejectInvitation(userID, AnalyticsHolder.toCompletionHandler(SwitchFunctionLambda.completionHandlerSecond));
        return Unit.INSTANCE;
    }
}
