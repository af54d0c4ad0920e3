/*
 * Turns the five outcomes of a take-seat request into a single CompletionHandler result, logging
 * each through the SelsaRaStoreImpl's logger. Only acceptance reports success. Cancellation,
 * rejection and timeout all report TUICommonDefine.Error.FAILED's value, and an engine error
 * reports its own code. Because those three share one code, a handler can only tell them apart by
 * message.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.AiMessageSender;
import kotlin.jvm.internal.Intrinsics;

public final class TakeSeatCallback implements TUIRoomDefine.RequestCallback {
    public final CompletionHandler callback;
    public final SelsaRaStoreImpl store;

    public TakeSeatCallback(SelsaRaStoreImpl selsaRaStoreImpl, CompletionHandler completionHandler) {
        this.store = selsaRaStoreImpl;
        this.callback = completionHandler;
    }

    /**
     * Logs the accepting userID by passing the prefix, the ID and the logger to
     * AiMessageSender.logJoined. requestID is checked for null but not otherwise used.
     */
    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestCallback
    public final void onAccepted(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        AiMessageSender.logJoined("Response: takeSeat onAccepted with userID=", userID, this.store.logger, "message", 0);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    /**
     * Reports FAILED with the fixed text "takeSeat cancelled", as this callback receives no
     * message from the engine.
     */
    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestCallback
    public final void onCancelled(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        AiMessageSender.logJoined("Response: takeSeat onCancelled with userID=", userID, this.store.logger, "message", 0);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onFailure(TUICommonDefine.Error.FAILED.getValue(), "takeSeat cancelled");
        }
    }

    /**
     * Unlike the other outcomes, requestID and userID are not null-checked here, and neither
     * appears in the log or the result. The engine's code and message go to onFailure as given.
     */
    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestCallback
    public final void onError(String requestID, String userID, TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        this.store.logger.log(0, "Response: takeSeat onError with code=" + error.getValue() + ", message=" + message);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    /**
     * The rejecting side's message is logged with the userID and passed to onFailure unchanged,
     * paired with FAILED's value.
     */
    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestCallback
    public final void onRejected(String requestID, String userID, String message) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        Intrinsics.checkNotNullParameter(message, "message");
        this.store.logger.log(0, "Response: takeSeat onRejected with userID=" + userID + ", message=" + message);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onFailure(TUICommonDefine.Error.FAILED.getValue(), message);
        }
    }

    /**
     * Reports FAILED with the fixed text "takeSeat timeout"; a null handler leaves only the log
     * entry.
     */
    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestCallback
    public final void onTimeout(String requestID, String userID) {
        Intrinsics.checkNotNullParameter(requestID, "requestID");
        Intrinsics.checkNotNullParameter(userID, "userID");
        AiMessageSender.logJoined("Response: takeSeat onTimeout with userID=", userID, this.store.logger, "message", 0);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onFailure(TUICommonDefine.Error.FAILED.getValue(), "takeSeat timeout");
        }
    }
}
