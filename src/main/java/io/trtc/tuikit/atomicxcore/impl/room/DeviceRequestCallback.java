/*
 * Receives the engine's outcome for a device request made by the local user. Pending requests live
 * in deviceRequestRegistry.localApplications, keyed only by device type, so the userID the engine
 * reports plays no part in the lookup. Approval, rejection and timeout notify listeners only if an
 * entry was still present. Every outcome clears the entry and then calls the optional completion
 * handler.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.DeviceType;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceRequestCallback implements TUIRoomDefine.RequestCallback {
    /**
     * Shared store providing both the localApplications map and the listenerRegistry used for
     * notifications.
     */
    public final RoomParticipantStoreImpl roomManager;
    /**
     * The key into localApplications. The map holds at most one pending local request per device
     * type.
     */
    public final DeviceType deviceType;

    /**
     * May be null; each outcome checks it before calling it.
     */
    public final CompletionHandler completionHandler;

    public DeviceRequestCallback(
            RoomParticipantStoreImpl roomManager, DeviceType deviceType, CompletionHandler completionHandler) {
        this.roomManager = roomManager;
        this.deviceType = deviceType;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onAccepted(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        TUIRoomDefine.Request request =
                (TUIRoomDefine.Request) this.roomManager.deviceRequestRegistry.localApplications.get(this.deviceType);
        if (request != null) {
            RoomParticipantStoreImpl roomManager = this.roomManager;
            // The entry is removed before notifying, so listener code that reads localApplications
            // no longer finds it.
            roomManager.deviceRequestRegistry.localApplications.remove(this.deviceType);
            roomManager.listenerRegistry.notify(new DeviceRequestApprovedEvent(request));
        }
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // Reports success whenever the engine returned a final answer, including rejection and
            // timeout.
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onCancelled(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        // Cancellation removes the entry without checking it exists and notifies no listener.
        this.roomManager.deviceRequestRegistry.localApplications.remove(this.deviceType);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onError(String requestID, String userID, TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        // The entry is cleared even on failure, so a later request for the same device type starts
        // from an empty slot.
        this.roomManager.deviceRequestRegistry.localApplications.remove(this.deviceType);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            // The only failure path; it forwards the numeric error value and the engine message.
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onRejected(String requestID, String userID, String message) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(message, "message");
        TUIRoomDefine.Request request =
                (TUIRoomDefine.Request) this.roomManager.deviceRequestRegistry.localApplications.get(this.deviceType);
        if (request != null) {
            RoomParticipantStoreImpl roomManager = this.roomManager;
            roomManager.deviceRequestRegistry.localApplications.remove(this.deviceType);
            // The rejection message is not passed on; listeners get only the stored request,
            // through DeviceRequestRejectedEvent.
            roomManager.listenerRegistry.notify(new DeviceRequestRejectedEvent(request));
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
        TUIRoomDefine.Request request =
                (TUIRoomDefine.Request) this.roomManager.deviceRequestRegistry.localApplications.get(this.deviceType);
        if (request != null) {
            RoomParticipantStoreImpl roomManager = this.roomManager;
            roomManager.deviceRequestRegistry.localApplications.remove(this.deviceType);
            // A timeout is announced with DeviceRequestTimeoutEvent, built from the stored request
            // rather than from the callback's IDs.
            roomManager.listenerRegistry.notify(new DeviceRequestTimeoutEvent(request));
        }
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
