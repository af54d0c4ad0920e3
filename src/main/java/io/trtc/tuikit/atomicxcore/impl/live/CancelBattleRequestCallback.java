/*
 * Completes a cancelBattleRequest call on the engine: both outcomes are logged through the store's
 * logger, then the result goes to the optional CompletionHandler. A failure passes the engine
 * error's integer value and its message; a success calls onSuccess with no data.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class CancelBattleRequestCallback implements TUIRoomDefine.ActionCallback {
    public final BattleStoreImpl battleStore;
    public final CompletionHandler handler;

    public CancelBattleRequestCallback(BattleStoreImpl battleStore, CompletionHandler handler) {
        this.battleStore = battleStore;
        this.handler = handler;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        RtcLogger logger = battleStore.logger;
        String logMessage = "Response: cancelBattleRequest failed code=" + error.getValue() + ", message=" + message;
        // The failure is logged at level 2, while the success path passes 0; the code and message
        // are logged even when no handler is present.
        logger.log(2, logMessage);
        CompletionHandler handler = this.handler;
        // The handler is optional, so a caller that passes null gets only logging. Each outcome
        // reaches a non-null handler once per engine callback.
        if (handler != null) {
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onSuccess() {
        TranscriberEventHelper.log(battleStore.logger, "Response: cancelBattleRequest success", "message", 0,
                "Response: cancelBattleRequest success");
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
