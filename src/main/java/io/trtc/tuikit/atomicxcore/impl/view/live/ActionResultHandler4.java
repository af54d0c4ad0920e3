/*
 * Bridges a CompletionHandler to an engine ActionCallback. Success maps straight to onSuccess, and
 * failure maps to onError after the int code is converted with Error.fromInt.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler4
implements CompletionHandler {
    /**
     * When this is null, every completion is silently dropped.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler4(TUIRoomDefine.ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onSuccess() {
        TUIRoomDefine.ActionCallback actionCallback = this.actionCallback;
        if (actionCallback != null) {
            actionCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        TUIRoomDefine.ActionCallback actionCallback = this.actionCallback;
        if (actionCallback != null) {
            // The raw int code cannot go to onError directly, so it is turned into the engine's
            // Error value first. The description is kept.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
