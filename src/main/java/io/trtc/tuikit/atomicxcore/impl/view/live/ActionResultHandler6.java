/*
 * Turns CompletionHandler notifications into engine ActionCallback calls. Success is forwarded
 * directly, and failure becomes onError with an Error value derived from the int code.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionResultHandler6
implements CompletionHandler {
    /**
     * May be null, and then both outcomes are ignored.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ActionResultHandler6(TUIRoomDefine.ActionCallback actionCallback) {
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
            // Error.fromInt maps the code to the engine's enum, and desc is passed through as
            // received.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
