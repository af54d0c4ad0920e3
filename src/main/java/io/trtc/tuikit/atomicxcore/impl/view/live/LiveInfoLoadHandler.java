/*
 * Handles the result of loading live info for a deprecated core view. On success, the view's state
 * provider is updated first, and only then does the engine callback get the info converted by
 * LiveInfoConverter. On failure, the view's callback handler is told that the fetch failed for the
 * view's own live ID before the error is forwarded.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated;
import io.trtc.tuikit.atomicxcore.impl.live.LiveInfoConverter;
import kotlin.jvm.internal.Intrinsics;

/* Stores the loaded live info in the core view and forwards it to the engine callback. */
public final class LiveInfoLoadHandler
implements LiveInfoCompletionHandler {
    /**
     * The state provider, callback handler and live ID are read from this view on every call, not
     * captured at construction.
     */
    public final LiveCoreViewDeprecated coreView;
    /**
     * Nullable; the core view is still updated or notified even when it is null.
     */
    public final TUILiveListManager.LiveInfoCallback callback;

    public LiveInfoLoadHandler(LiveCoreViewDeprecated coreView, TUILiveListManager.LiveInfoCallback callback) {
        this.coreView = coreView;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LiveInfo liveInfo) {
        Intrinsics.checkNotNullParameter(liveInfo, "liveInfo");
        this.coreView.getCoreStateProvider$atomicxcore_release().updateLiveInfo(liveInfo);
        TUILiveListManager.LiveInfoCallback liveInfoCallback = this.callback;
        if (liveInfoCallback != null) {
            // The converter is called with a null second argument.
            liveInfoCallback.onSuccess(LiveInfoConverter.toRoomLiveInfo(liveInfo, null));
        }
    }

    @Override
    public void onFailure(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.coreView.getCallbackHandler$atomicxcore_release().handleFetchFailure(this.coreView.getLiveID());
        TUILiveListManager.LiveInfoCallback liveInfoCallback = this.callback;
        if (liveInfoCallback != null) {
            liveInfoCallback.onError(TUICommonDefine.Error.fromInt(code), desc);
        }
    }
}
