/*
 * Forwards a CompletionHandler's success or failure to a TUIRoomDefine.ActionCallback. On failure,
 * the integer code is translated into the engine's Error type before it is passed on.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler3
implements CompletionHandler {
    /**
     * Nullable; a null callback turns both methods into no-ops.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler3(TUIRoomDefine.ActionCallback actionCallback) {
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
            // Error.fromInt converts the code, and desc is handed to onError without change.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
