/*
 * Completes a host-connection request for one target live stream and keeps the store's
 * connectedUsers list in line with the outcome. The target's liveId is fixed at construction. On
 * any failure, each SeatUserInfo whose liveID equals it is dropped from connectedUsers. Only a
 * SUCCESS code for that liveId in the result map leaves the list untouched and reports success.
 * Results reach the optional CompletionHandler after the list is updated, so a handler reading the
 * store sees the pruned list.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class HostConnectionCallback implements TUILiveConnectionManager.ConnectionRequestCallback {
    public final CompletionHandler callback;
    public final String liveId;
    public final LanriTorStoreImpl store;

    public HostConnectionCallback(LanriTorStoreImpl lanriTorStoreImpl, String liveId, CompletionHandler completionHandler) {
        this.store = lanriTorStoreImpl;
        this.liveId = liveId;
        this.callback = completionHandler;
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager.ConnectionRequestCallback
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        this.store.logger.log(2, "Response: requestHostConnection failed code=" + error.getValue() + ", message=" + message);
        // Builds a new list that keeps the original order and every entry from other streams. The
        // list is published even when nothing matched. Because StateFlow skips a value equal to
        // the current one, collectors see no update in that case.
        MutableStateFlow mutableStateFlow = (MutableStateFlow) this.store.connectedUsers;
        String liveId = this.liveId;
        ArrayList arrayList = new ArrayList();
        for (Object item : (Iterable) mutableStateFlow.getValue()) {
            if (!Intrinsics.areEqual(((SeatUserInfo) item).getLiveID(), liveId)) {
                arrayList.add(item);
            }
        }
        mutableStateFlow.setValue(arrayList);
        CompletionHandler completionHandler = this.callback;
        if (completionHandler != null) {
            completionHandler.onFailure(error.getValue(), message);
        }
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager.ConnectionRequestCallback
    public final void onSuccess(Map map) {
        TranscriberEventHelper.forwardToClient(this.store.logger, "Response: requestHostConnection success", "message", 0, "Response: requestHostConnection success");
        // A null result map ends the call after logging, with no list change and no handler call.
        if (map != null) {
            String liveId = this.liveId;
            CompletionHandler completionHandler = this.callback;
            LanriTorStoreImpl lanriTorStoreImpl = this.store;
            // Only the entry for this request's liveId decides the outcome; codes for other
            // streams in the map are ignored.
            if (map.containsKey(liveId)) {
                TUILiveConnectionManager.ConnectionCode connectionCode = (TUILiveConnectionManager.ConnectionCode) map.get(liveId);
                if (connectionCode == TUILiveConnectionManager.ConnectionCode.SUCCESS) {
                    if (completionHandler != null) {
                        completionHandler.onSuccess();
                        return;
                    }
                    return;
                }
                MutableStateFlow mutableStateFlow = (MutableStateFlow) lanriTorStoreImpl.connectedUsers;
                ArrayList arrayList = new ArrayList();
                for (Object item : (Iterable) mutableStateFlow.getValue()) {
                    if (!Intrinsics.areEqual(((SeatUserInfo) item).getLiveID(), liveId)) {
                        arrayList.add(item);
                    }
                }
                mutableStateFlow.setValue(arrayList);
                if (completionHandler != null) {
                    // A key present with a null code reports -1 and an empty message. Otherwise
                    // the code's numeric value is reported, with its enum constant name as the
                    // message text.
                    int code = -1;
                    String codeName = "";
                    if (connectionCode != null) {
                        code = connectionCode.getValue();
                        String name = connectionCode.name();
                        if (name != null) {
                            codeName = name;
                        }
                    }
                    completionHandler.onFailure(code, codeName);
                }
                return;
            }
            // No entry for the target in the map is treated as failure: the target's users are
            // removed and the handler gets -1 with an empty message.
            MutableStateFlow otherStateFlow = (MutableStateFlow) lanriTorStoreImpl.connectedUsers;
            ArrayList remaining = new ArrayList();
            for (Object item : (Iterable) otherStateFlow.getValue()) {
                if (!Intrinsics.areEqual(((SeatUserInfo) item).getLiveID(), liveId)) {
                    remaining.add(item);
                }
            }
            otherStateFlow.setValue(remaining);
            if (completionHandler != null) {
                completionHandler.onFailure(-1, "");
            }
        }
    }
}
