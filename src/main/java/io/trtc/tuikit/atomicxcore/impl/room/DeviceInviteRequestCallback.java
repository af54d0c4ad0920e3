/*
 * Receives the engine's outcome for one device invitation sent to a user. Each outcome first
 * clears the stored invitation for that user and device type in deviceRequestRegistry. Accept,
 * reject and timeout also notify listeners, but only if an invitation was still recorded. Every
 * outcome ends by calling the optional completion handler.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.DeviceType;

import kotlin.jvm.internal.Intrinsics;

/** 设备邀请回执：移除对应邀请记录，按结果通知监听者并回调完成。 */
public final class DeviceInviteRequestCallback implements TUIRoomDefine.RequestCallback {
    /**
     * Shared store whose deviceRequestRegistry holds pending invitations and whose
     * listenerRegistry fans out notifications.
     */
    public final RoomParticipantStoreImpl roomManager;
    public final DeviceType deviceType;
    /**
     * May be null; each outcome checks it before calling it.
     */
    public final CompletionHandler completionHandler;
    /**
     * Invitee captured at construction. Only onError uses it; the other outcomes key on the
     * callback's userID.
     */
    public final String userId;

    public DeviceInviteRequestCallback(
            RoomParticipantStoreImpl roomManager, DeviceType deviceType, CompletionHandler completionHandler, String userId) {
        this.roomManager = roomManager;
        this.deviceType = deviceType;
        this.completionHandler = completionHandler;
        this.userId = userId;
    }

    @Override
    public final void onAccepted(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        // Lookup uses the userID reported by the engine plus this callback's deviceType; a null
        // result skips both removal and notification.
        TUIRoomDefine.Request request = this.roomManager.deviceRequestRegistry.getInvitation(userID, this.deviceType);
        if (request != null) {
            RoomParticipantStoreImpl roomManager = this.roomManager;
            // Removal comes before notify, so a listener that queries the registry during the
            // callback no longer sees this invitation.
            roomManager.deviceRequestRegistry.removeInvitation(userID, this.deviceType);
            roomManager.listenerRegistry.notify(new InvitationAcceptedNotifier(request));
        }
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // Success here means the invitation reached a final answer; rejection and timeout
            // report success as well.
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onCancelled(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        // Cancellation clears the record without checking it exists and without notifying
        // listeners.
        this.roomManager.deviceRequestRegistry.removeInvitation(userID, this.deviceType);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onError(String requestID, String userID, TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        // The engine's userID parameter is not null-checked in this method, and removal uses the
        // stored userId instead.
        this.roomManager.deviceRequestRegistry.removeInvitation(this.userId, this.deviceType);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // The only outcome that reports failure; it passes the engine error's numeric value
            // and message.
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onRejected(String requestID, String userID, String message) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(message, "message");
        TUIRoomDefine.Request request = this.roomManager.deviceRequestRegistry.getInvitation(userID, this.deviceType);
        if (request != null) {
            RoomParticipantStoreImpl roomManager = this.roomManager;
            roomManager.deviceRequestRegistry.removeInvitation(userID, this.deviceType);
            // Listeners receive the original engine request wrapped in InvitationDeclinedNotifier;
            // the decline message is not forwarded.
            roomManager.listenerRegistry.notify(new InvitationDeclinedNotifier(request));
        }
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onTimeout(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        TUIRoomDefine.Request request = this.roomManager.deviceRequestRegistry.getInvitation(userID, this.deviceType);
        if (request != null) {
            RoomParticipantStoreImpl roomManager = this.roomManager;
            roomManager.deviceRequestRegistry.removeInvitation(userID, this.deviceType);
            // A timeout is announced with DeviceInvitationTimeoutEvent, built from the request
            // that was recorded.
            roomManager.listenerRegistry.notify(new DeviceInvitationTimeoutEvent(request));
        }
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
