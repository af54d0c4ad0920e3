/*
 * Passes an incoming conference invitation to one room listener. The constructor captures the
 * engine's room info, the invitation and a call tag. Each invoke maps the first two into the
 * public room types and calls onCallReceived. Because the instance is a one-argument function, the
 * same captured data can be applied to any number of listeners.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CallReceivedNotifier extends Lambda implements Function1 {
    public final String $callTag;
    public final TUIConferenceInvitationManager.Invitation $invitation;
    public final TUIRoomDefine.RoomInfo $roomInfo;

    public CallReceivedNotifier(TUIRoomDefine.RoomInfo roomInfo, TUIConferenceInvitationManager.Invitation invitation, String str) {
        // The arity of 1 matches the single listener argument that invoke receives.
        super(1);
        this.$roomInfo = roomInfo;
        this.$invitation = invitation;
        this.$callTag = str;
    }

    @Override
    public final Object invoke(Object obj) {
        RoomListener notify = (RoomListener) obj;
        Intrinsics.checkNotNullParameter(notify, "$this$notify");
        // The room is always reported as RUNNING, whatever state the engine's room info holds, and
        // the call tag is forwarded unchanged.
        notify.onCallReceived(RoomMappersKt.toRoomInfo(this.$roomInfo, RoomStatus.RUNNING), RoomMappersKt.toRoomCall(this.$invitation), this.$callTag);
        return Unit.INSTANCE;
    }
}
