/*
 * Reports that a scheduled room was cancelled. It holds the engine's ConferenceInfo and the
 * UserInfo of the user involved. Applied to a RoomListener, it maps the conference to a RoomInfo
 * and the user to a RoomUser, then calls onScheduledRoomCancelled.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ScheduledRoomCancelledNotifier extends Lambda implements Function1 {
    public final TUIConferenceListManager.ConferenceInfo conferenceInfo;

    public final TUIRoomDefine.UserInfo user;

    @Override
    public final Object invoke(Object p1) {
        RoomListener it = (RoomListener) p1;
        Intrinsics.checkNotNullParameter(it, "$this$notify");
        // Both mappings run on every invoke, the conference first and then the user.
        it.onScheduledRoomCancelled(RoomMappersKt.toRoomInfo(conferenceInfo), RoomMappersKt.toRoomUser(user));
        return Unit.INSTANCE;
    }

    public ScheduledRoomCancelledNotifier(TUIConferenceListManager.ConferenceInfo conferenceInfo, TUIRoomDefine.UserInfo user) {
        super(1);
        this.conferenceInfo = conferenceInfo;
        this.user = user;
    }
}
