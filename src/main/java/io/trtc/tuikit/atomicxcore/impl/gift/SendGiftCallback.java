/*
 * Reports the outcome of a gift send to an optional CompletionHandler. Both outcomes are logged
 * through the store's logger before the handler is told.
 */
package io.trtc.tuikit.atomicxcore.impl.gift;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

public final class SendGiftCallback implements TUIRoomDefine.ActionCallback {
    public final CompletionHandler handler;
    public final GiftStoreImpl store;

    public SendGiftCallback(GiftStoreImpl giftStoreImpl, CompletionHandler completionHandler) {
        this.store = giftStoreImpl;
        this.handler = completionHandler;
    }

    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        // The error code and message go into the log line first and then, unchanged, to the
        // handler.
        this.store.logger.sendLog(2, "Response: sendGift failed code=" + error.getValue() + ", message=" + message);
        CompletionHandler completionHandler = this.handler;
        // With a null handler the failure is only logged.
        if (completionHandler != null) {
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback
    public final void onSuccess() {
        // The success is recorded through TranscriberEventHelper with the store's logger before
        // the handler runs.
        TranscriberEventHelper.forwardToClient(this.store.logger, "Response: sendGift success", "message", 0, "Response: sendGift success");
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            // With a null handler the success is only logged.
            completionHandler.onSuccess();
        }
    }
}
