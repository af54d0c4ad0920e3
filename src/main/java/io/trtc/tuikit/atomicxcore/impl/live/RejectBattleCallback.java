/*
 * Turns the engine's result for rejecting a battle into calls on the caller's CompletionHandler.
 * Both outcomes are logged, and the handler may be null, in which case the result is only logged.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RejectBattleCallback implements TUIRoomDefine.ActionCallback {
    public final BattleStoreImpl store;
    public final CompletionHandler completionHandler;

    public RejectBattleCallback(BattleStoreImpl store, CompletionHandler completionHandler) {
        this.store = store;
        this.completionHandler = completionHandler;
    }

    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback
    public final void onError(TUICommonDefine.Error error, String s) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(s, "s");
        // Failures are logged at level 2 and successes at level 0. The engine's error enum is
        // turned into its numeric value, and that number is what the caller receives in onFailure
        // along with the message.
        this.store.logger.log(2, "Response: rejectBattle failed code=" + error.getValue() + ", message=" + s);
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onFailure(error.getValue(), s);
        }
    }

    @Override // com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ActionCallback
    public final void onSuccess() {
        // Logs the success, then calls onSuccess on the handler if there is one; nothing in the
        // store's state is changed here.
        TranscriberEventHelper.log(this.store.logger, "Response: rejectBattle success", "message", 0,
                "Response: rejectBattle success");
        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
