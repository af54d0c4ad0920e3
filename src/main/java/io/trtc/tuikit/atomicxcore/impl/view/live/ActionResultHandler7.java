/*
 * Connects a CompletionHandler to a TUIRoomDefine.ActionCallback. Success calls onSuccess, and
 * failure calls onError with the int code converted into the engine's Error type.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler7
implements CompletionHandler {
    /**
     * Nullable; a null callback makes both onSuccess and onFailure do nothing.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler7(TUIRoomDefine.ActionCallback actionCallback) {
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
            // The code is translated with Error.fromInt before onError, and the description goes
            // through untouched.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
