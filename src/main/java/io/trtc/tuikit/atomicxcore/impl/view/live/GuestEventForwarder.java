/*
 * Turns GuestListener callbacks about the local user's co-guest application into deprecated
 * ConnectionObserver notifications through the dispatcher. On acceptance it logs, opens the camera
 * and microphone according to the view's auto-open flags, and then dispatches. On rejection it
 * forwards a log message and dispatches. For no response, only a timeout is reported. The view is
 * re-read from dispatcher.weakRef before each use, so a step is skipped once the view has been
 * collected. The static helpers convert LiveUserInfo with LiveUserInfoConverter, and the timeout
 * helper builds a UserInfo from the engine's self info.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import events.ConnectionEvent;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import io.trtc.tuikit.atomicxcore.api.live.GuestListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import app.gift.video.InsetsListener;

public final class GuestEventForwarder extends GuestListener {

    public final LiveCoreViewImplObserverDeprecated dispatcher;

    public GuestEventForwarder(LiveCoreViewImplObserverDeprecated dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    /**
     * Converts the LiveUserInfo to the engine's UserInfo before calling the observer. A null
     * observer is skipped.
     */
    public static final void onGuestApplicationResponded$lambda$0(LiveUserInfo liveUserInfo, LiveCoreViewDefine.ConnectionObserver connectionObserver) {
        if (connectionObserver != null) {
            connectionObserver.onUserConnectionAccepted(LiveUserInfoConverter.toTuiUserInfo(liveUserInfo));
        }
    }

    public static final void onGuestApplicationResponded$lambda$1(LiveUserInfo liveUserInfo, LiveCoreViewDefine.ConnectionObserver connectionObserver) {
        if (connectionObserver != null) {
            connectionObserver.onUserConnectionRejected(LiveUserInfoConverter.toTuiUserInfo(liveUserInfo));
        }
    }

    /**
     * Takes no user, because the timed-out user is always the local one, read from the engine's
     * self info.
     */
    public static final void onGuestApplicationNoResponse$lambda$2(LiveCoreViewDefine.ConnectionObserver connectionObserver) {
        if (connectionObserver != null) {
            // getSelfInfo is read three times, once for each field copied into the new UserInfo.
            TUIRoomDefine.UserInfo userInfo = new TUIRoomDefine.UserInfo();
            userInfo.userId = TUIRoomEngine.getSelfInfo().userId;
            userInfo.userName = TUIRoomEngine.getSelfInfo().userName;
            userInfo.avatarUrl = TUIRoomEngine.getSelfInfo().avatarUrl;
            connectionObserver.onUserConnectionTimeout(userInfo);
        }
    }

    @Override // io.trtc.tuikit.atomicxcore.api.live.GuestListener
    public void onGuestApplicationResponded(boolean z, final LiveUserInfo guestUser) {
        if (z) {
            RtcLogger rtcLogger = this.dispatcher.logger;
            StringBuilder sb = new StringBuilder("onUserConnectionAccepted:");
            LiveCoreViewDeprecated lD = (LiveCoreViewDeprecated) this.dispatcher.weakRef.get();
            // Appends the view's auto-open-camera flag, or null if the view is gone, giving a line
            // such as onUserConnectionAccepted:true.
            sb.append(lD != null ? Boolean.valueOf(lD.getCoGuestAutoOpenCamera$atomicxcore_release()) : null);
            rtcLogger.sendLog(0, sb.toString());
            // Unboxing needs isFrontCamera to hold a value. It is read even when the camera will
            // not be opened.
            boolean isFrontCamera = (Boolean) DeviceStore.Companion.shared().getDeviceState().isFrontCamera().getValue();
            LiveCoreViewDeprecated coreViewDeprecated = (LiveCoreViewDeprecated) this.dispatcher.weakRef.get();
            // Camera and microphone start only when the view's matching auto-open flag is set. The
            // two flags are checked separately, and neither start call passes a callback.
            if (coreViewDeprecated != null && coreViewDeprecated.getCoGuestAutoOpenCamera$atomicxcore_release()) {
                LiveCoreViewDeprecated coreViewDeprecated2 = (LiveCoreViewDeprecated) this.dispatcher.weakRef.get();
                if (coreViewDeprecated2 != null) {
                    coreViewDeprecated2.startCamera(isFrontCamera, null);
                }
            }
            LiveCoreViewDeprecated coreViewDeprecated3 = (LiveCoreViewDeprecated) this.dispatcher.weakRef.get();
            if (coreViewDeprecated3 != null && coreViewDeprecated3.getCoGuestAutoOpenMicrophone$atomicxcore_release()) {
                LiveCoreViewDeprecated coreViewDeprecated4 = (LiveCoreViewDeprecated) this.dispatcher.weakRef.get();
                if (coreViewDeprecated4 != null) {
                    coreViewDeprecated4.startMicrophone(null);
                }
            }
            // Observers are told only after the devices were asked to start. Acceptance passes
            // code 0 and rejection below passes 1.
            this.dispatcher.forEachConnectionObserver(new ConnectionEvent(0, guestUser));
            return;
        }
        // Rejection skips device handling. It only forwards a log message through
        // TranscriberEventHelper before dispatching.
        TranscriberEventHelper.forwardToClient(this.dispatcher.logger, "onGuestApplicationResponded => onUserConnectionRejected", "message", 0, "onGuestApplicationResponded => onUserConnectionRejected");
        this.dispatcher.forEachConnectionObserver(new ConnectionEvent(1, guestUser));
    }

    @Override // io.trtc.tuikit.atomicxcore.api.live.GuestListener
    public void onGuestApplicationNoResponse(NoResponseReason reason) {
        // Only TIMEOUT is reported. Any other reason returns with no log line and no notification.
        if (reason == NoResponseReason.TIMEOUT) {
            TranscriberEventHelper.forwardToClient(this.dispatcher.logger, "onGuestApplicationNoResponse => onUserConnectionTimeout", "message", 0, "onGuestApplicationNoResponse => onUserConnectionTimeout");
            this.dispatcher.forEachConnectionObserver(new InsetsListener(29));
        }
    }
}
