/*
 * Tracks the outcome of a seat invitation sent by the host. Each terminal engine event except
 * onError first removes the invited user from the store's co-guest tracking, then logs it. On
 * accept, reject or timeout it also notifies hostListeners with the matching notifier, and it
 * finally completes the caller's handler. Accept, reject, cancel and timeout all complete the
 * handler with onSuccess; only onError calls onFailure.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.AiMessageSender;
import kotlin.jvm.internal.Intrinsics;

public final class SeatRequestCallback implements TUIRoomDefine.RequestCallback {
    public final CoGuestStoreImpl manager;
    public final CompletionHandler handler;

    public SeatRequestCallback(CoGuestStoreImpl manager, CompletionHandler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public final void onAccepted(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");

        // The store is updated before listeners are told, so they run after the update.
        CoGuestStoreImpl.removeCoGuest(this.manager, userID);
        AiMessageSender.log("Listener: onHostInvitationResponded with accepted=true, userID=", userID, manager.logger, "message", 0);
        manager.hostListeners.notifyListeners(new HostInvitationAcceptedNotifier(userID));
        CompletionHandler h = handler;
        // The handler learns nothing about the user's answer; only the listeners receive it.
        if (h != null) h.onSuccess();
    }

    @Override
    public final void onRejected(String requestID, String userID, String message) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(message, "message");

        CoGuestStoreImpl.removeCoGuest(this.manager, userID);
        AiMessageSender.log("Listener: onHostInvitationResponded with accepted=false, userID=", userID, manager.logger, "message", 0);
        manager.hostListeners.notifyListeners(new HostInvitationRejectedNotifier(userID));
        CompletionHandler h = handler;
        if (h != null) h.onSuccess();
    }

    @Override
    public final void onCancelled(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");

        // A cancel removes the user and completes the handler, but unlike accept, reject and
        // timeout it notifies no host listener.
        CoGuestStoreImpl.removeCoGuest(this.manager, userID);
        AiMessageSender.log("Response: inviteToSeat onCancelled with userID=", userID, manager.logger, "message", 0);
        CompletionHandler h = handler;
        if (h != null) h.onSuccess();
    }

    @Override
    public final void onTimeout(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");

        CoGuestStoreImpl.removeCoGuest(this.manager, userID);
        manager.logger.log(0, "Listener: onHostInvitationNoResponse with userID=" + userID + ", reason=TIMEOUT");
        manager.hostListeners.notifyListeners(new HostInvitationTimeoutNotifier(userID));
        // A timeout still completes the handler with success; listeners learn of the timeout
        // through onHostInvitationNoResponse instead.
        CompletionHandler h = handler;
        if (h != null) h.onSuccess();
    }

    @Override
    public final void onError(String requestID, String userID, TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        // Errors leave the co-guest tracking untouched and pass the engine code and message to the
        // handler's onFailure.
        manager.logger.log(0, "Response: inviteToSeat onError with code=" + error.getValue() + ", message=" + message);
        CompletionHandler h = handler;
        if (h != null) h.onFailure(error.getValue(), message);
    }
}
