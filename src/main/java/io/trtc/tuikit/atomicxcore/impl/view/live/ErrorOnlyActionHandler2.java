/*
 * Wraps an engine ActionCallback as a CompletionHandler that reports only errors. onSuccess does
 * nothing, so a caller waiting on the callback's success path will not hear from this handler.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

/* Forwards only failures to the action callback. */
public final class ErrorOnlyActionHandler2
implements CompletionHandler {
    /**
     * Can be null, and then no outcome reaches anyone.
     */
    public final TUIRoomDefine.ActionCallback actionCallback;

    public ErrorOnlyActionHandler2(TUIRoomDefine.ActionCallback actionCallback) {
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
            // The numeric code is mapped with Error.fromInt before onError, and the description is
            // passed as given.
            actionCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
