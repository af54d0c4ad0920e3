/*
 * Relays both outcomes of a CompletionHandler to a TUIRoomDefine.ActionCallback, turning the
 * numeric failure code into the engine's Error type.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler
implements CompletionHandler {
    /**
     * Nullable; when it is null, both onSuccess and onFailure return without doing anything.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler(TUIRoomDefine.ActionCallback actionCallback) {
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
            // The code is converted with Error.fromInt, and desc is forwarded exactly as received.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
