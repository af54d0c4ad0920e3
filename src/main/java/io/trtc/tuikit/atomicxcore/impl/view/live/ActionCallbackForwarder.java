/*
 * Bridges the library's CompletionHandler to a room engine TUIRoomDefine.ActionCallback. Success
 * passes straight through, while a failure's int code is mapped with TUICommonDefine.Error.fromInt
 * before onError receives it with the message unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

public final class ActionCallbackForwarder implements CompletionHandler {
    /**
     * Null is allowed, and both methods then finish without notifying anyone.
     */
    public final TUIRoomDefine.ActionCallback callback;

    public ActionCallbackForwarder(TUIRoomDefine.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        TUIRoomDefine.ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            actionCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        TUIRoomDefine.ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            actionCallback.onError(TUICommonDefine.Error.fromInt(errorCode), errorMessage);
        }
    }
}
