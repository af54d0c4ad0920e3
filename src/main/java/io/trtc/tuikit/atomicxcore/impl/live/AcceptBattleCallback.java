/*
 * Reports the result of an accept-battle request back to the caller. The engine calls onError or
 * onSuccess, each logs through the owning BattleStoreImpl's logger, and then the result goes to
 * the optional CompletionHandler. A null handler means the result is only logged.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AcceptBattleCallback implements TUIRoomDefine.ActionCallback {
    public final CompletionHandler callback;
    public final BattleStoreImpl manager;

    public AcceptBattleCallback(BattleStoreImpl battleStoreImpl, CompletionHandler completionHandler) {
        this.manager = battleStoreImpl;
        this.callback = completionHandler;
    }

    /**
     * Fails fast if the engine passes a null error or message. It then logs the numeric code and
     * text and passes that same code and text to the handler's onFailure.
     */
    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "s");
        this.manager.logger.log(2, "Response: acceptBattle failed code=" + error.getValue() + ", message=" + message);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    /**
     * Hands the logger and the success text to TranscriberEventHelper.forwardToClient before
     * calling the handler's onSuccess, which takes no arguments.
     */
    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback
    public final void onSuccess() {
        TranscriberEventHelper.forwardToClient(this.manager.logger, "Response: acceptBattle success", "message", 0, "Response: acceptBattle success");
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
