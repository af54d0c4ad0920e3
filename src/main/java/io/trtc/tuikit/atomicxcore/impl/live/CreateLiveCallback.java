/*
 * Receives the engine's answer to a create-live request and copies it into the live list store. On
 * success, the engine's LiveInfo is converted and written to liveInfoState, then logged and
 * dispatched to the store registry under its live ID. An optional metadata update follows, and the
 * value is finally handed to the caller's handler. On error, the failure is logged, live QoS is
 * turned off, and the error code and message go to the handler.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory;
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Lazy;

public final class CreateLiveCallback implements TUILiveListManager.LiveInfoCallback {
    public final LiveListStoreImpl store;
    public final Map<String, String> metaData;
    public final LiveInfoCompletionHandler handler;

    public CreateLiveCallback(LiveListStoreImpl store, Map<String, String> metaData, LiveInfoCompletionHandler handler) {
        this.store = store;
        this.metaData = metaData;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(TUILiveListManager.LiveInfo engineLiveInfo) {
        Intrinsics.checkNotNullParameter(engineLiveInfo, "engineLiveInfo");
        ((MutableStateFlow) store.liveInfoState).setValue(LiveInfoConverter.toLiveInfo(engineLiveInfo));
        store.logger.log(0, "createLive onSuccess,liveInfo:" + ((MutableStateFlow) store.liveInfoState).getValue());
        Lazy factoryLazy = StoreFactory.lazyInstance;
        StoreRegistryProvider.getInstance().dispatchInfo(((LiveInfo) ((MutableStateFlow) store.liveInfoState).getValue()).getLiveID(), ((MutableStateFlow) store.liveInfoState).getValue());
        // Metadata is sent only when the caller supplied some. Its outcome is reported only
        // through MetaDataUpdateHandler and never reaches the caller's handler.
        if (!metaData.isEmpty()) {
            store.updateLiveMetaData(new HashMap<>(metaData), new MetaDataUpdateHandler(store));
        }
        LiveInfoCompletionHandler h = handler;
        if (h != null) {
            LiveInfo resultInfo = (LiveInfo) ((MutableStateFlow) store.liveInfoState).getValue();
            h.onSuccess(resultInfo);
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        store.logger.log(2, "createLive onError: " + error + ", " + message);
        store.setLiveQosEnabled(false);
        LiveInfoCompletionHandler h = handler;
        if (h != null) {
            h.onFailure(error.getValue(), message);
        }
    }
}
