/*
 * Passes a CompletionHandler result on to a TUIRoomDefine.ActionCallback. Both the success and
 * failure paths are relayed, and the failure code is translated into the engine's Error type.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler5
implements CompletionHandler {
    /**
     * Nullable; if it is null, neither onSuccess nor onError is ever called.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler5(TUIRoomDefine.ActionCallback actionCallback) {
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
            // Converts the numeric code with Error.fromInt and forwards desc unchanged to onError.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
