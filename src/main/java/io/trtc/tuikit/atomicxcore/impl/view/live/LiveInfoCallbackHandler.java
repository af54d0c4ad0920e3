/*
 * Receives the result of fetching live info and reports it to an engine
 * TUILiveListManager.LiveInfoCallback, keeping the live core view in step. On success, the view's
 * core state is updated with the LiveInfo before the caller gets it converted by
 * LiveInfoConverter. On failure, the view's live id is detached from its callback handler before
 * the error is passed on.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated;
import io.trtc.tuikit.atomicxcore.impl.live.LiveInfoConverter;

public final class LiveInfoCallbackHandler implements LiveInfoCompletionHandler {
    public final LiveCoreViewDeprecated liveCoreView;
    public final TUILiveListManager.LiveInfoCallback liveInfoCallback;

    public LiveInfoCallbackHandler(LiveCoreViewDeprecated liveCoreView, TUILiveListManager.LiveInfoCallback liveInfoCallback) {
        this.liveCoreView = liveCoreView;
        this.liveInfoCallback = liveInfoCallback;
    }

    @Override
    public void onSuccess(LiveInfo liveInfo) {
        liveCoreView.getCoreStateProvider$atomicxcore_release().updateRoomState(liveInfo);
        TUILiveListManager.LiveInfoCallback callback = liveInfoCallback;
        if (callback != null) {
            callback.onSuccess(LiveInfoConverter.toRoomLiveInfo(liveInfo, null));
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // The detach runs even when liveInfoCallback is null, so a failed fetch unhooks the view's
        // live id whether or not anyone is listening.
        liveCoreView.getCallbackHandler$atomicxcore_release().detachLive(liveCoreView.getLiveID());
        TUILiveListManager.LiveInfoCallback callback = liveInfoCallback;
        if (callback != null) {
            callback.onError(TUICommonDefine.Error.fromInt(errorCode), errorMessage);
        }
    }
}
