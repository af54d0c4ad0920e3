/*
 * Static entry points that keep the local user's microphone and remote audio playback in line with
 * one room session at a time. startSession builds a ReadinessState from the previous session, the
 * user's own seat and the stored block_sound preference, then installs and syncs the new
 * RoomSession; endSession clears it and settles the engine mute state. The other methods use
 * currentSession only when its roomId matches the given id, and touch the engine only when that id
 * is the current live's id.
 */
package app.tornerix;

import app.report.StatUtils;
import app.game.room.RoomQueryLambda;
import app.util.AnalyticsHolder;
import app.util5.StringUtils2;
import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.qcloud.tuicore.YouthModeGuard;
import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;
import kotlin.coroutines.EmptyCoroutineContext;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class LantaRenSeatController {

    /**
     * The one active session, or null; startSession replaces it, endSession clears it, and
     * RoomSession reads it to ignore calls on a session that is no longer current.
     */
    public static RoomSession currentSession;

    public static RoomSession startSession(String roomId, String sessionId, boolean audienceMic) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        SeatUserInfo userInfo;
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        RoomSession old = currentSession;
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(roomId);
        SeatInfo selfSeat = null;
        // Finds the seat whose user is the local user; selfSeat stays null when the user holds no
        // seat.
        for (Object seat : (Iterable) seatStore.getSelsaRaState().getSeatList().getValue()) {
            if (Intrinsics.areEqual(((SeatInfo) seat).getUserInfo().getUserID(), TUIRoomEngine.getSelfInfo().userId)) {
                selfSeat = (SeatInfo) seat;
                break;
            }
        }
        boolean isMicOn;
        // The mic choice carries over while the same room's session continues or is still pending.
        if (Intrinsics.areEqual(old != null ? old.roomId : null, roomId) && (Intrinsics.areEqual(old.sessionId, sessionId) || Intrinsics.areEqual(old.sessionId, "awaiting-game-snapshot") || sessionId.equals("awaiting-game-snapshot"))) {
            // Example: the old session in room R had id awaiting-game-snapshot and mic on; a new
            // session in R with id g1 keeps mic on, while a new room uses the seat's reported
            // status, and no seat counts as off.
            isMicOn = old.state.isEnabled;
        } else {
            DeviceStatus selfMicStatus = null;
            if (selfSeat != null && (userInfo = selfSeat.getUserInfo()) != null) {
                selfMicStatus = userInfo.getMicrophoneStatus();
            }
            isMicOn = selfMicStatus == DeviceStatus.ON;
        }
        // Cancelling the old scope stops its launched work before the new session takes over.
        if (old != null && old.scope != null) {
            CoroutineScopeKt.cancel(old.scope, null);
        }
        boolean disabled = ContextProvider.getApplicationContext().getSharedPreferences("voice_room_local", 0).getBoolean("block_sound", false);
        ReadinessState readinessState = new ReadinessState();
        readinessState.isEnabled = isMicOn;
        readinessState.isDisabled = disabled;
        readinessState.hasSession = true;
        readinessState.isRoomActive = true;
        readinessState.isLoaded = true;
        // Without audience mic, hasSession starts false and both match results start cleared.
        if (!audienceMic) {
            readinessState.hasSession = audienceMic;
            readinessState.lastMatch = null;
            readinessState.lastResult = null;
        }
        RoomSession newSession = new RoomSession(roomId, sessionId, readinessState);
        // Must be set before syncSeatMicrophone, which acts only while this session is current.
        currentSession = newSession;
        newSession.syncSeatMicrophone();
        // The collector runs in the session's own scope, so cancelling that scope on replacement
        // or end stops it.
        BuildersKt.launch(newSession.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelsaRaCollector(roomId, newSession));
        return newSession;
    }

    /**
     * Does nothing unless the current session belongs to this room; the session is cleared before
     * its scope is cancelled, so later checks already see no current session.
     */
    public static void endSession(String rtcRoomId) {
        Intrinsics.checkNotNullParameter(rtcRoomId, "roomId");
        RoomSession session = currentSession;
        if (session != null && Intrinsics.areEqual(session.roomId, rtcRoomId)) {
            currentSession = null;
            CoroutineScopeKt.cancel(session.scope, null);
            // Seat and engine calls are skipped when the user is now in a different live.
            if (!Intrinsics.areEqual(currentLiveId(), rtcRoomId)) {
                return;
            }
            SelsaRaStore seatStore = SelsaRaStore.Companion.create(rtcRoomId);
            SeatInfo selfSeat = null;
            for (Object seat : (Iterable) LogMessageBuilder.seatList(seatStore)) {
                if (Intrinsics.areEqual(((SeatInfo) seat).getUserInfo().getUserID(), TUIRoomEngine.getSelfInfo().userId)) {
                    selfSeat = (SeatInfo) seat;
                    break;
                }
            }
            SeatUserInfo userInfo;
            // The mic is reopened only for a session still on the awaiting-game-snapshot id whose
            // choice was mic on, outside youth protection and with the host allowing the seat mic;
            // every other case mutes both engine and seat.
            if (!YouthModeGuard.isProtected() && Intrinsics.areEqual(session.sessionId, "awaiting-game-snapshot") && session.state.isEnabled && selfSeat != null
                    && (userInfo = selfSeat.getUserInfo()) != null && userInfo.getAllowOpenMicrophone()) {
                TUIRoomEngine.sharedInstance().getTRTCCloud().muteLocalAudio(false);
                seatStore.unmuteMicrophone(AnalyticsHolder.completionHandler(UnitCompletionHandler.retryUnmuteHandler));
            } else {
                TUIRoomEngine.sharedInstance().getTRTCCloud().muteLocalAudio(true);
                seatStore.muteMicrophone();
            }
            // With the session gone, remote playback follows only the stored preference, which
            // defaults to false.
            TUIRoomEngine.sharedInstance().getTRTCCloud().muteAllRemoteAudio(ContextProvider.getApplicationContext().getSharedPreferences("voice_room_local", 0).getBoolean("block_sound", false));
        }
    }

    /**
     * Live id of the live list store's current live; callers compare it with a room id to decide
     * whether to act.
     */
    public static String currentLiveId() {
        return ((LiveInfo) LogMessageBuilder.currentLive(LiveListStore.Companion)).getLiveID();
    }

    /**
     * True only when the room is the current live, the local user holds a seat there and that seat
     * disallows opening the mic; a blank id, another live, no seat or no user info all give false.
     */
    public static boolean isMutedByHost(String rtcRoomId) {
        Intrinsics.checkNotNullParameter(rtcRoomId, "roomId");
        if (StringUtils2.isBlank(rtcRoomId) || !Intrinsics.areEqual(currentLiveId(), rtcRoomId)) {
            return false;
        }
        String userId = TUIRoomEngine.getSelfInfo().userId;
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(rtcRoomId);
        SeatInfo selfSeat = null;
        for (Object seat : (Iterable) seatStore.getSelsaRaState().getSeatList().getValue()) {
            if (Intrinsics.areEqual(((SeatInfo) seat).getUserInfo().getUserID(), userId)) {
                selfSeat = (SeatInfo) seat;
                break;
            }
        }
        SeatInfo si = selfSeat;
        if (si == null) {
            return false;
        }
        SeatUserInfo userInfo = si.getUserInfo();
        return userInfo != null && !userInfo.getAllowOpenMicrophone();
    }

    /**
     * Returns one of four fixed messages, checked in order: youth protection, host mute, a
     * matching session still on awaiting-game-snapshot, and otherwise the last message, which also
     * covers having no session.
     */
    public static String getSeatBlockReason(String rtcRoomId) {
        Intrinsics.checkNotNullParameter(rtcRoomId, "roomId");
        if (YouthModeGuard.isProtected()) {
            return "\u9752\u5c11\u5e74\u6a21\u5f0f\u4e0b\u4e0d\u80fd\u5f00\u9ea6";
        }
        if (isMutedByHost(rtcRoomId)) {
            return "\u5df2\u88ab\u4e3b\u6301\u95ed\u9ea6\uff0c\u8bf7\u7b49\u5f85\u4e3b\u6301\u89e3\u9664";
        }
        RoomSession session = currentSession;
        String str = null;
        if (session != null) {
            if (!Intrinsics.areEqual(session.roomId, rtcRoomId)) {
                session = null;
            }
            if (session != null) {
                str = session.sessionId;
            }
        }
        return Intrinsics.areEqual(str, "awaiting-game-snapshot") ? "\u623f\u95f4\u6a21\u5f0f\u786e\u8ba4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u70b9\u5f00\u9ea6" : "\u5f53\u524d\u6e38\u620f\u73af\u8282\u4e0d\u80fd\u5f00\u9ea6";
    }

    /**
     * Turning the mic off is always allowed; turning it on needs state.isReady(). Example: enabled
     * true with isReady false returns false, leaves isEnabled unchanged and passes the room id to
     * StatUtils.onCloseCallback if set. Youth protection or host mute refuse an enable earlier,
     * without the callback.
     */
    public static boolean requestMicEnabled(String rtcRoomId, boolean enabled) {
        Intrinsics.checkNotNullParameter(rtcRoomId, "roomId");
        if (enabled && YouthModeGuard.isProtected()) {
            return false;
        }
        if (enabled && isMutedByHost(rtcRoomId)) {
            return false;
        }
        RoomSession session = currentSession;
        if (session != null) {
            if (!Intrinsics.areEqual(session.roomId, rtcRoomId)) {
                session = null;
            }
            if (session != null) {
                ReadinessState state = session.state;
                boolean canEnable = !enabled || state.isReady();
                if (canEnable) {
                    state.isEnabled = enabled;
                }
                if (canEnable) {
                    session.syncSeatMicrophone();
                } else if (enabled) {
                    RoomQueryLambda callback = StatUtils.onCloseCallback;
                    if (callback != null) {
                        callback.invoke(rtcRoomId);
                    }
                }
                return canEnable;
            }
        }
        // No session for this room: nothing is recorded and the request counts as accepted.
        return true;
    }

    public static void applyLocalBlockSound(String rtcRoomId) {
        Intrinsics.checkNotNullParameter(rtcRoomId, "roomId");
        if (!StringUtils2.isBlank(rtcRoomId)) {
            applyRemoteAudioMute(rtcRoomId, ContextProvider.getApplicationContext().getSharedPreferences("voice_room_local", 0).getBoolean("block_sound", false));
        }
    }

    /**
     * Acts only when rtcRoomId is non-blank and equals the current live id. A matching session
     * records blockSound in isDisabled and the mute then follows state.isBlocked(); without one,
     * blockSound is used as is.
     */
    public static void applyRemoteAudioMute(String rtcRoomId, boolean blockSound) {
        RoomSession session;
        Intrinsics.checkNotNullParameter(rtcRoomId, "roomId");
        String liveId = currentLiveId();
        RoomSession s = currentSession;
        ReadinessState state = null;
        if (s == null || !Intrinsics.areEqual(s.roomId, rtcRoomId)) {
            session = null;
        } else {
            session = s;
        }
        if (session != null) {
            state = session.state;
        }
        // Rejects a null current live id before any comparison.
        Intrinsics.checkNotNullParameter(liveId, "rtcRoomId");
        if (!StringUtils2.isBlank(rtcRoomId) && rtcRoomId.equals(liveId)) {
            if (state != null) {
                state.isDisabled = blockSound;
            }
            TUIRoomEngine.sharedInstance().getTRTCCloud().muteAllRemoteAudio(state != null ? state.isBlocked() : blockSound);
        }
    }
}
