/*
 * Relays the room engine's answer to a sendCustomMessage request back to the caller. A failure is
 * logged at level 2 with its numeric code and passed on as onFailure. A success goes through
 * TranscriberEventHelper.forwardToClient with the store's logger and then reaches the handler as
 * onSuccess. BarrageStoreImpl.sendCustomMessage builds one instance per send, so each holds the
 * handler of one request.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class BarrageCustomMessageCallback implements TUIRoomDefine.SendCustomMessageCallback {

    public final BarrageStoreImpl store;
    /**
     * May be null, in which case both outcomes are only logged.
     */
    public final CompletionHandler handler;

    public BarrageCustomMessageCallback(BarrageStoreImpl store, CompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        RtcLogger logger = store.logger;
        // The numeric error value is both written to the log and handed to the handler as the
        // failure code.
        int code = error.getValue();
        logger.getClass();
        String text = "Response: sendCustomMessage failed code=" + code + ", message=" + message;
        Intrinsics.checkNotNullParameter(text, "message");
        logger.sendLog(2, text);
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public void onSuccess(TUIRoomDefine.RoomCustomMessage message) {
        // The returned message is not used, and nothing is added to the store's message list.
        TranscriberEventHelper.forwardToClient(store.logger, "Response: sendCustomMessage success", "message", 0, "Response: sendCustomMessage success");
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
