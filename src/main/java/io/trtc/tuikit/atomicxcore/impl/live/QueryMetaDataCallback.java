/*
 * Delivers the room metadata fetched by the engine to an optional MetaDataCompletionHandler and
 * logs the map or the error through the LiveListStoreImpl logger.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.MetaDataCompletionHandler;

import java.util.HashMap;

public final class QueryMetaDataCallback implements TUIRoomDefine.GetRoomMetadataCallback {
    public final LiveListStoreImpl liveManager;
    public final MetaDataCompletionHandler metaDataCompletionHandler;

    public QueryMetaDataCallback(LiveListStoreImpl liveManager, MetaDataCompletionHandler metaDataCompletionHandler) {
        this.liveManager = liveManager;
        this.metaDataCompletionHandler = metaDataCompletionHandler;
    }

    @Override
    public final void onSuccess(HashMap<String, String> metadata) {
        // The whole map goes into the log line, and a null map is logged as null.
        liveManager.logger.log(0, "queryMetaData onSuccess,metadata:" + metadata);
        MetaDataCompletionHandler handler = this.metaDataCompletionHandler;
        if (handler != null) {
            // A null map is replaced with a new empty HashMap, so the handler never receives null.
            // A non-null map is passed on as the same instance.
            handler.onSuccess(metadata == null ? new HashMap<>() : metadata);
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        // On failure, the handler gets the error's integer value and the message, with no map.
        liveManager.logger.log(2, "queryMetaData onError: " + error + ", " + message);
        MetaDataCompletionHandler handler = this.metaDataCompletionHandler;
        if (handler != null) {
            handler.onFailure(
                    error.getValue(),
                    message);
        }
    }

}
