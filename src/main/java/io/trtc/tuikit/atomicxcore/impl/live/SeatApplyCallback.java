/*
 * Turns the engine's answer to a seat application into updates on a CoGuestStoreImpl,
 * GuestListener notifications and the caller's CompletionHandler, which may be null. Every outcome
 * except onError clears manager.applicationRequest. Acceptance and rejection tell listeners
 * through onGuestApplicationResponded, a timeout reports NoResponseReason.TIMEOUT, and a
 * cancellation notifies no listener. The handler gets onSuccess for every outcome except onError,
 * which passes the error code and message to onFailure.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.GuestListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason;
import kotlin.Unit;

public final class SeatApplyCallback implements TUIRoomDefine.RequestCallback {
    public final CoGuestStoreImpl manager;
    public final CompletionHandler handler;

    public SeatApplyCallback(CoGuestStoreImpl manager, CompletionHandler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public final void onAccepted(String requestID, String userID) {
        // The pending request is cleared before listeners run, so they see no application still
        // open.
        manager.applicationRequest = null;
        manager.logger.log(0, "Listener: onGuestApplicationResponded with accepted=true,requestId=" + requestID + ",userID=" + userID);
        // The reported user carries only the userID; the name and avatar are empty strings and the
        // last field is 0.
        manager.guestListeners.notify(listener -> {
            ((GuestListener) listener).onGuestApplicationResponded(true, new LiveUserInfo(userID, "", "", 0));
            return Unit.INSTANCE;
        });
        CompletionHandler completionHandler = handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onError(String requestID, String userID, TUICommonDefine.Error error, String message) {
        // An error leaves manager.applicationRequest as it was and sends no listener notification.
        manager.logger.log(0, "Response: applyForSeat onError with  requestId=" + requestID + ",code=" + error.getValue() + ", message=" + message);
        CompletionHandler completionHandler = handler;
        if (completionHandler != null) {
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onRejected(String requestID, String userID, String message) {
        manager.applicationRequest = null;
        manager.logger.log(0, "Listener: onGuestApplicationResponded with accepted=false,requestId=" + requestID + ",userID=" + userID);
        manager.guestListeners.notify(listener -> {
            ((GuestListener) listener).onGuestApplicationResponded(false, new LiveUserInfo(userID, "", "", 0));
            return Unit.INSTANCE;
        });
        CompletionHandler completionHandler = handler;
        if (completionHandler != null) {
            // A rejection still completes the handler with onSuccess, because the request itself
            // got an answer.
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onCancelled(String requestID, String userID) {
        manager.applicationRequest = null;
        // A cancellation is only logged and completed; no GuestListener is called.
        manager.logger.log(0, "Response: applyForSeat onCancelled with requestId=" + requestID + ",userID=" + userID);
        CompletionHandler completionHandler = handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    @Override
    public final void onTimeout(String requestID, String userID) {
        manager.applicationRequest = null;
        manager.logger.log(0, "Listener: onTimeout-onGuestApplicationNoResponse with requestId=" + requestID + ",userID=" + userID);
        manager.guestListeners.notify(listener -> {
            ((GuestListener) listener).onGuestApplicationNoResponse(NoResponseReason.TIMEOUT);
            return Unit.INSTANCE;
        });
        CompletionHandler completionHandler = handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
