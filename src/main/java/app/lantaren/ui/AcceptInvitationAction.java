/*
 * Kotlin-style three-argument function that accepts a co-guest invitation from a room ID, an
 * inviter ID and a completion handler. When CompanionState reports the room as a recommend room,
 * it first turns the microphone off through both the seat controller and that room's SelsaRaStore,
 * and only then accepts.
 */
package app.lantaren.ui;

import app.callbacks2.CompanionState;
import app.tornerix.LantaRenSeatController;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

// 接收连麦请求
public final class AcceptInvitationAction extends Lambda implements Function3 {
    /**
     * Shared stateless instance; the 3 handed to Lambda is the function's arity, matching the
     * three arguments of invoke.
     */
    public static final AcceptInvitationAction INSTANCE = new AcceptInvitationAction(3);

    public AcceptInvitationAction(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object completionHandler) {
        String inviteID = (String) obj;
        String str2 = (String) obj2;
        CompletionHandler callback = (CompletionHandler) completionHandler;
        // These labels only appear in the null-check error message; the first argument is used as
        // the room ID in every call below.
        Intrinsics.checkNotNullParameter(inviteID, "room");
        Intrinsics.checkNotNullParameter(str2, "inviter");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (CompanionState.isRecommendRoom(inviteID)) {
            // 禁用麦克风
            LantaRenSeatController.requestMicEnabled(inviteID, false);
            // 静音麦克风
            SelsaRaStore create = SelsaRaStore.Companion.create(inviteID);
            create.muteMicrophone();
        }
        // 邀请者ID 接收连麦回调
        CoGuestStore.Companion.create(inviteID).acceptInvitation(str2, callback);
        return Unit.INSTANCE;
    }
}
