/*
 * Relays a CompletionHandler's outcome to an engine ActionCallback. Success is forwarded as is,
 * and failure becomes onError with the int code mapped to the engine's Error type.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler9
implements CompletionHandler {
    /**
     * Nullable; if it is null, completions of either kind produce no call.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler9(TUIRoomDefine.ActionCallback actionCallback) {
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
            // Error.fromInt converts the code for onError, and desc is forwarded unchanged.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
