/*
 * Turns the single-room completion of a cross-room connection request into the engine's
 * TUILiveConnectionManager.ConnectionRequestCallback, whose result is a map from room id to
 * ConnectionCode. Success always reports ConnectionCode.SUCCESS for the room. On failure, an error
 * code equal to one of six known ConnectionCode values is still delivered through onSuccess as a
 * one-entry map, and only codes outside that set reach onError.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConnectionRequestCallbackAdapter implements CompletionHandler {
    /**
     * May be null, and every path then ends without a call.
     */
    public final TUILiveConnectionManager.ConnectionRequestCallback callback;
    /**
     * The only key ever placed in the result maps.
     */
    public final String roomId;

    public ConnectionRequestCallbackAdapter(String roomId, TUILiveConnectionManager.ConnectionRequestCallback connectionRequestCallback) {
        this.roomId = roomId;
        this.callback = connectionRequestCallback;
    }

    @Override
    public void onSuccess() {
        // A fresh one-entry map is built on each call, so no two results share a map.
        Map<String, TUILiveConnectionManager.ConnectionCode> resultMap = new LinkedHashMap<>();
        resultMap.put(roomId, TUILiveConnectionManager.ConnectionCode.SUCCESS);
        TUILiveConnectionManager.ConnectionRequestCallback connectionRequestCallback = this.callback;
        if (connectionRequestCallback != null) {
            connectionRequestCallback.onSuccess(resultMap);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        TUILiveConnectionManager.ConnectionCode connectionCode;
        // Checks the codes in a fixed order: SUCCESS, ROOM_NOT_EXISTS, CONNECTING,
        // CONNECTING_OTHER_ROOM, CONNECTION_FULL, RETRY. The first whose getValue() equals
        // errorCode wins, so if two shared a value the earlier one would be chosen.
        TUILiveConnectionManager.ConnectionCode connectionCode2 = TUILiveConnectionManager.ConnectionCode.SUCCESS;
        if (errorCode == connectionCode2.getValue()) {
            connectionCode = connectionCode2;
        } else {
            TUILiveConnectionManager.ConnectionCode connectionCode3 = TUILiveConnectionManager.ConnectionCode.ROOM_NOT_EXISTS;
            if (errorCode == connectionCode3.getValue()) {
                connectionCode = connectionCode3;
            } else {
                TUILiveConnectionManager.ConnectionCode connectionCode4 = TUILiveConnectionManager.ConnectionCode.CONNECTING;
                if (errorCode == connectionCode4.getValue()) {
                    connectionCode = connectionCode4;
                } else {
                    TUILiveConnectionManager.ConnectionCode connectionCode5 = TUILiveConnectionManager.ConnectionCode.CONNECTING_OTHER_ROOM;
                    if (errorCode == connectionCode5.getValue()) {
                        connectionCode = connectionCode5;
                    } else {
                        TUILiveConnectionManager.ConnectionCode connectionCode6 = TUILiveConnectionManager.ConnectionCode.CONNECTION_FULL;
                        if (errorCode == connectionCode6.getValue()) {
                            connectionCode = connectionCode6;
                        } else {
                            TUILiveConnectionManager.ConnectionCode connectionCode7 = TUILiveConnectionManager.ConnectionCode.RETRY;
                            if (errorCode == connectionCode7.getValue()) {
                                connectionCode = connectionCode7;
                            } else {
                                // No match leaves connectionCode null, which routes the failure to
                                // onError below.
                                connectionCode = null;
                            }
                        }
                    }
                }
            }
        }
        if (connectionCode != null) {
            Map<String, TUILiveConnectionManager.ConnectionCode> resultMap = new LinkedHashMap<>();
            resultMap.put(roomId, connectionCode);
            TUILiveConnectionManager.ConnectionRequestCallback connectionRequestCallback = this.callback;
            if (connectionRequestCallback != null) {
                // A failure carrying, say, the value of CONNECTION_FULL arrives here as
                // onSuccess({roomId=CONNECTION_FULL}) rather than as an error.
                connectionRequestCallback.onSuccess(resultMap);
                return;
            }
            return;
        }
        TUILiveConnectionManager.ConnectionRequestCallback connectionRequestCallback2 = this.callback;
        if (connectionRequestCallback2 != null) {
            // Only unrecognised codes get here. They are converted with
            // TUICommonDefine.Error.fromInt, and the message is passed through.
            connectionRequestCallback2.onError(TUICommonDefine.Error.fromInt(errorCode), errorMessage);
        }
    }
}
