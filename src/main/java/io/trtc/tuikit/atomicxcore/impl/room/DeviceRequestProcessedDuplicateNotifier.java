/*
 * Holds an engine Request together with the user it concerns. Invoked with a
 * RoomParticipantListener, it maps both to public types and calls onDeviceRequestProcessed. Its
 * body matches DeviceRequestProcessedNotifier line for line.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DeviceRequestProcessedDuplicateNotifier extends Lambda implements Function1 {
    public final TUIRoomDefine.Request request;

    public final TUIRoomDefine.UserInfo user;

    @Override
    public final Object invoke(Object p1) {
        RoomParticipantListener it = (RoomParticipantListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        // The request is mapped first and the user second, each on every invoke.
        it.onDeviceRequestProcessed(RoomMappersKt.toDeviceRequestInfo(request), RoomMappersKt.toRoomUser(user));
        return Unit.INSTANCE;
    }

    public DeviceRequestProcessedDuplicateNotifier(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo user) {
        super(1);
        this.request = request;
        this.user = user;
    }
}
