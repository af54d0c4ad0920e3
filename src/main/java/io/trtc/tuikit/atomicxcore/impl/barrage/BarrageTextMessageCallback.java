/*
 * Relays the room engine's answer to a sendTextMessage request back to the caller. A failure is
 * logged at level 2 with the numeric error code and message and passed on as onFailure. A success
 * goes through TranscriberEventHelper.forwardToClient with the store's logger and then reaches the
 * handler as onSuccess. BarrageStoreImpl.sendTextMessage builds one instance per send.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class BarrageTextMessageCallback implements TUIRoomDefine.SendTextMessageCallback {

    public final BarrageStoreImpl store;
    /**
     * Null is allowed, and then the result is only logged.
     */
    public final CompletionHandler handler;

    public BarrageTextMessageCallback(BarrageStoreImpl store, CompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        RtcLogger logger = store.logger;
        // The same numeric value is logged and later given to the handler as the failure code.
        int code = error.getValue();
        logger.getClass();
        String text = "Response: sendTextMessage failed code=" + code + ", message=" + message;
        Intrinsics.checkNotNullParameter(text, "message");
        logger.sendLog(2, text);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public void onSuccess(TUIRoomDefine.RoomTextMessage message) {
        // The sent message itself is not used or added to the store's list.
        TranscriberEventHelper.forwardToClient(store.logger, "Response: sendTextMessage success", "message", 0, "Response: sendTextMessage success");
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
