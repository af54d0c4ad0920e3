/*
 * Maps a CompletionHandler onto an engine ActionCallback one to one. Success calls onSuccess, and
 * failure calls onError with the int code converted to the engine's Error value.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler2
implements CompletionHandler {
    /**
     * Optional target; if it is null, both results are discarded without any call.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler2(TUIRoomDefine.ActionCallback actionCallback) {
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
            // fromInt turns the raw code into the enum that onError expects, and desc is left as
            // is.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
