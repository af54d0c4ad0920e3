/*
 * Turns the engine's answer to a live-info query into a result for the caller. Unlike createLive
 * and endLive, it never writes liveInfoState; the store is used only for its logger. As a result,
 * looking up another room leaves the current room's state untouched.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate;
import kotlin.jvm.internal.Intrinsics;

public final class GetLiveInfoCallback implements TUILiveListManager.LiveInfoCallback {
    public final LiveListStoreImpl store;
    public final LiveInfoCompletionHandler handler;

    public GetLiveInfoCallback(LiveListStoreImpl store, LiveInfoCompletionHandler handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(TUILiveListManager.LiveInfo liveInfo) {
        this.store.logger.log(0, "getLiveInfo onSuccess,liveInfo:" + liveInfo);
        // A null engine object counts as success and produces the default blank LiveInfo (empty
        // fields, nine-seat dynamic grid). The handler therefore does not get null for a missing
        // room.
        LiveInfo result = (liveInfo != null) ? LiveInfoConverter.toLiveInfo(liveInfo)
                : new LiveInfo(null, null, null, null, false, false, false, null,
                SeatLayoutTemplate.VideoDynamicGrid9Seats.INSTANCE, null, null, null, 0, null, 0L, 0, false, null,
                false, 0, 0, 2096895, null);
        LiveInfoCompletionHandler h = this.handler;
        if (h != null) {
            h.onSuccess(result);
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        store.logger.log(2, "getLiveInfo onError: " + error + ", " + message);
        LiveInfoCompletionHandler h = this.handler;
        if (h != null) {
            // A failure passes the engine error's integer value together with its message.
            h.onFailure(error.getValue(), message);
        }
    }
}
