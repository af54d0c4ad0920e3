/*
 * Function object that, given a RoomParticipantListener, reports the captured request as a
 * declined device invitation, passing the request mapped to DeviceRequestInfo and its toUser
 * mapped to a room user.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class InvitationDeclinedNotifier extends Lambda implements Function1 {
    /**
     * Mapped again on each invocation, so every listener gets freshly built objects.
     */
    public final TUIRoomDefine.Request $request;

    public InvitationDeclinedNotifier(TUIRoomDefine.Request $request) {
        super(1);
        this.$request = $request;
    }

    /**
     * A null toUser throws before the listener is called; an argument that is not a
     * RoomParticipantListener fails the cast.
     */
    @Override
    public final Object invoke(Object listener) {
        RoomParticipantListener $this$notify = (RoomParticipantListener) listener;
        Intrinsics.checkNotNullParameter($this$notify, "$this$notify");
        DeviceRequestInfo deviceRequestInfo = RoomMappersKt.toDeviceRequestInfo(this.$request);
        TUIRoomDefine.UserInfo userInfo = this.$request.toUser;
        Intrinsics.checkNotNullExpressionValue(userInfo, "toUser");
        $this$notify.onDeviceInvitationDeclined(deviceRequestInfo, RoomMappersKt.toRoomUser(userInfo));
        return Unit.INSTANCE;
    }
}
