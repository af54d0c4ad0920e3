/*
 * Holds one room session's ids, its ReadinessState and a coroutine scope, and reconciles the
 * engine's local audio, the seat microphone and remote audio playback with that state. The change
 * paths here, and the controller's calls, end in syncSeatMicrophone, which re-reads the local
 * user's seat on each call.
 */
package app.tornerix;

import app.misc.AppUtil;
import app.util.AnalyticsHolder;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.qcloud.tuicore.YouthModeGuard;
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Mic state for the single active session in a room. Its methods act only while it is
 * LantaRenSeatController.currentSession, so a session that has been replaced does nothing.
 */
public final class RoomSession {
    public final String roomId;
    public final String sessionId;
    public final ReadinessState state;
    public final CoroutineScope scope;

    public RoomSession(String roomId, String sessionId, ReadinessState state) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.roomId = roomId;
        this.sessionId = sessionId;
        this.state = state;
        // SupervisorJob keeps one failed child from cancelling the others; work runs on the main
        // dispatcher, immediately when already on the main thread. The controller cancels this
        // scope when the session is replaced or ended.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
    }

    /** The game lifecycle's name: whether the game's audience matching is on (updateAudienceMute). */
    public void setActive(boolean active) {
        updateAudienceMute(active);
    }

    /**
     * The match results are cleared only when the flag actually flips, so a repeated value keeps
     * them; the sync runs either way.
     */
    public void updateAudienceMute(boolean matched) {
        if (LantaRenSeatController.currentSession == this) {
            ReadinessState state = this.state;
            if (matched != state.hasSession) {
                state.hasSession = matched;
                state.lastMatch = null;
                state.lastResult = null;
            }
            syncSeatMicrophone();
        }
    }

    /** A new seat list of this room: the seat and engine microphones follow it. */
    public void onSeatListChanged(java.util.List<SeatInfo> seatList) {
        syncSeatMicrophone();
    }

    public void syncSeatMicrophone() {
        SeatUserInfo userInfo;
        // Also skips when the current live is a different room.
        if (LantaRenSeatController.currentSession == this && Intrinsics.areEqual(((LiveInfo) LogMessageBuilder.currentLive(LiveListStore.Companion)).getLiveID(), this.roomId)) {
            SelsaRaStore seatStore = SelsaRaStore.Companion.create(this.roomId);
            SeatInfo selfSeat = null;
            for (Object seat : (Iterable) LogMessageBuilder.seatList(seatStore)) {
                if (Intrinsics.areEqual(((SeatInfo) seat).getUserInfo().getUserID(), TUIRoomEngine.getSelfInfo().userId)) {
                    selfSeat = (SeatInfo) seat;
                    break;
                }
            }
            ReadinessState state = this.state;
            // A seat the host closed also drops the local mic choice.
            if (selfSeat != null && !(state.isLoaded = selfSeat.getUserInfo().getAllowOpenMicrophone())) {
                state.isEnabled = false;
            }
            // isLoaded is refreshed from the seat only when a seat was found; without one it keeps
            // its previous value. Any failed condition mutes the engine's local audio, and the
            // seat mic is muted only if it reports ON.
            if (YouthModeGuard.isProtected() || !state.isReady() || !state.isEnabled || selfSeat == null || (userInfo = selfSeat.getUserInfo()) == null || !userInfo.getAllowOpenMicrophone()) {
                TUIRoomEngine.sharedInstance().getTRTCCloud().muteLocalAudio(true);
                DeviceStatus selfMicStatus = null;
                if (selfSeat != null && (userInfo = selfSeat.getUserInfo()) != null) {
                    selfMicStatus = userInfo.getMicrophoneStatus();
                }
                if (selfMicStatus == DeviceStatus.ON) {
                    seatStore.muteMicrophone();
                }
            } else if (selfSeat.getUserInfo().getMicrophoneStatus() != DeviceStatus.ON) {
                seatStore.unmuteMicrophone(AnalyticsHolder.completionHandler(UnitCompletionHandler.unmuteDoneHandler));
            } else {
                // Seat mic already on, so the engine's local audio is unmuted to match.
                TUIRoomEngine.sharedInstance().getTRTCCloud().muteLocalAudio(false);
            }
            // Remote playback is reapplied on every sync from the state's blocked flag.
            TUIRoomEngine.sharedInstance().getTRTCCloud().muteAllRemoteAudio(state.isBlocked());
        }
    }
}
