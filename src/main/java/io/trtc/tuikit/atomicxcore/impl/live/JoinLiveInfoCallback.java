/*
 * Completes a join-live request. On success it converts the engine's LiveInfo to the API LiveInfo,
 * stores it in the LiveListStoreImpl state, broadcasts it through the store registry and hands it
 * to the caller. On failure it turns live QoS off and reports the error code.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory;
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider;

import kotlin.Lazy;

public final class JoinLiveInfoCallback implements TUILiveListManager.LiveInfoCallback {
    public final LiveListStoreImpl liveManager;
    public final LiveInfoCompletionHandler completionHandler;

    public JoinLiveInfoCallback(LiveListStoreImpl liveManager, LiveInfoCompletionHandler completionHandler) {
        this.liveManager = liveManager;
        this.completionHandler = completionHandler;
    }

    @Override
    public final void onSuccess(TUILiveListManager.LiveInfo engineLiveInfo) {
        // The state is written first, so the log line, the registry dispatch and the handler below
        // all read the converted value back from it.
        liveManager.liveInfoState.setValue(LiveInfoConverter.toLiveInfo(engineLiveInfo));

        liveManager.logger.log(0, "joinLive onSuccess,liveInfo:" + liveManager.liveInfoState.getValue());
        // Reading the field makes sure StoreFactory is initialized.
        Lazy storeFactory = StoreFactory.lazyInstance;
        // The registry gets the live ID and the whole info. If the stored value is null, getLiveID
        // throws NullPointerException here and the handler is never called.
        StoreRegistryProvider.get().dispatchInfo(
                ((LiveInfo) liveManager.liveInfoState.getValue()).getLiveID(),
                liveManager.liveInfoState.getValue());
        LiveInfoCompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onSuccess((LiveInfo) liveManager.liveInfoState.getValue());
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        liveManager.logger.log(2, "joinLive onError: " + error + ", " + message);
        // QoS is turned off before the handler runs. liveInfoState keeps whatever value it held
        // before the join.
        liveManager.setLiveQosEnabled(false);
        LiveInfoCompletionHandler handler = this.completionHandler;
        if (handler != null) {
            handler.onFailure(
                    error.getValue(),
                    message);
        }
    }
}
