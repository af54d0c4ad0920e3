/*
 * Holds static settings state shared with SeatListCollector: pendingRoomId names the room to
 * watch, and seatSnapshot keeps the last seat-occupancy map. isAutoLockOnLeave reads a flag from
 * the current live's metadata. setRoomSettings runs guard checks and then launches a
 * RoomChatDisabledUpdate. reset cancels settingsJob and restores the empty defaults.
 */
package app.room;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.RoomApi;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.Job;

public final class RoomSettingsManager {
    public static Job settingsJob;
    public static String pendingRoomId = "";
    public static Object seatSnapshot = MapsKt.emptyMap();

    public static boolean isAutoLockOnLeave() {
        Map metaData = ((LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion)).getMetaData();
        // True only when the key holds exactly the string "1"; a missing key or any other value
        // gives false.
        return Intrinsics.areEqual(metaData.get("yd_auto_lock_on_leave"), "1");
    }

    public static void setRoomSettings(boolean z, Function2 twoArgFunction) {
        String roomId = RoomSession.roomId;
        VoiceApplication app = RoomSession.app;
        RoomApi roomApi = app != null ? app.getContainer().roomApi : null;
        // Without a room id, a RoomApi or a room role, the callback gets false and a fixed
        // message, and nothing is launched.
        if (roomId == null || roomApi == null || !RoomManager.hasRoomRole()) {
            twoArgFunction.invoke(Boolean.FALSE, "\u4ec5\u5f53\u524d\u623f\u95f4\u7ba1\u7406\u53ef\u64cd\u4f5c");
            return;
        }
        // RoomSession.ready serves as an in-progress flag: while it is set, a further call is
        // refused with false and another fixed message.
        if (RoomSession.ready) {
            twoArgFunction.invoke(Boolean.FALSE, "\u8bbe\u7f6e\u4fdd\u5b58\u4e2d\uff0c\u8bf7\u7a0d\u5019");
            return;
        }
        // The session version is read before the flag is set and passed to the update together
        // with the room id, the new value and the callback.
        long sessionVersion = RoomSession.sessionVersion;
        RoomSession.ready = true;
        RoomSession.updateCount++;
        BuildersKt.launch(RoomSession.settingsScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomChatDisabledUpdate(roomId, sessionVersion, z, twoArgFunction, roomApi, null));
    }

    public static void reset() {
        Job job = settingsJob;
        if (job != null) {
            job.cancel(null);
        }
        settingsJob = null;
        pendingRoomId = "";
        seatSnapshot = MapsKt.emptyMap();
    }
}
