/*
 * Flow collector for a room's custom-message events that forwards each received barrage to a
 * callback only while the room and signed-in user it was built for are still current. The room
 * number, room id and callback are captured at construction. Each emit re-checks them against
 * RoomSession's static room state, RoomManager's room id and the session store's user, so messages
 * that arrive after a room switch or an account change are dropped.
 */
package app.voice.send;

import app.room.RoomManager;

import com.brinobex.voice.VoiceApplication;

import dialog.DeviceIdHolder;

import im.session.UserSession;

import io.trtc.tuikit.atomicxcore.api.barrage.CustomMessageEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CustomMessageCollector implements FlowCollector {
    public final VoiceApplication application;
    public final DeviceIdHolder messageCallback;
    public final String roomId;
    public final long roomNum;

    public CustomMessageCollector(VoiceApplication voiceApplication, String roomId, long roomNum, DeviceIdHolder deviceIdHolder) {
        this.application = voiceApplication;
        this.roomId = roomId;
        this.roomNum = roomNum;
        this.messageCallback = deviceIdHolder;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        CustomMessageEvent customMessageEvent = (CustomMessageEvent) value;
        // Other event kinds are ignored; emit never suspends and always returns Unit.
        if (customMessageEvent instanceof CustomMessageEvent.CustomMessageReceived) {
            VoiceApplication voiceApplication = this.application;
            String roomId = this.roomId;
            long roomNum = this.roomNum;
            if (RoomSession.currentRoomNum == roomNum && Intrinsics.areEqual(RoomSession.currentRoomId, roomId) && Intrinsics.areEqual(RoomManager.currentRoomId, roomId)) {
                String userId = RoomSession.currentUserId;
                // A null stored user, or a missing session, drops the message.
                if (userId != null) {
                    UserSession session = voiceApplication.getContainer().sessionStore.getSession();
                    if (userId.equals(session != null ? session.userId : null)) {
                        this.messageCallback.accept(((CustomMessageEvent.CustomMessageReceived) customMessageEvent).getBarrage());
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
