/*
 * Finishes an exitBattle request: each engine outcome is logged with the store's logger and then
 * passed to the CompletionHandler if one was given. On error, the handler gets error.getValue()
 * and the engine's message.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class ExitBattleCallback implements TUIRoomDefine.ActionCallback {
    public final BattleStoreImpl battleStore;
    public final CompletionHandler handler;

    public ExitBattleCallback(BattleStoreImpl battleStore, CompletionHandler handler) {
        this.battleStore = battleStore;
        this.handler = handler;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        RtcLogger logger = battleStore.logger;
        String logMessage = "Response: exitBattle failed code=" + error.getValue() + ", message=" + message;
        // The log line carries the numeric code and the raw message; neither is changed before the
        // handler receives them.
        logger.log(2, logMessage);
        CompletionHandler handler = this.handler;
        // With a null handler the result is only logged; the store's flows are not changed here in
        // either case.
        if (handler != null) {
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onSuccess() {
        TranscriberEventHelper.log(battleStore.logger, "Response: exitBattle success", "message", 0,
                "Response: exitBattle success");
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
