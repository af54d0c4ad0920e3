/*
 * Adapts a CompletionHandler to an engine ActionCallback but passes on failures alone. A
 * successful completion is swallowed, so the callback's onSuccess is never called from here.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

/* Forwards only failures to the action callback. */
public final class ErrorOnlyActionHandler
implements CompletionHandler {
    /**
     * Nullable; a null callback also makes onFailure a no-op.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ErrorOnlyActionHandler(TUIRoomDefine.ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        TUIRoomDefine.ActionCallback actionCallback = this.actionCallback;
        if (actionCallback != null) {
            // The int code becomes the engine's Error value through fromInt, and desc goes through
            // unchanged.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
