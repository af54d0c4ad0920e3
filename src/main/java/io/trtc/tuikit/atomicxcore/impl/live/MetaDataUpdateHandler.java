/*
 * Completion handler for the metadata update that CreateLiveCallback starts after a live is
 * created. Success does nothing, and a failure is only logged with its code and message.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class MetaDataUpdateHandler implements CompletionHandler {

    public final LiveListStoreImpl store;

    public MetaDataUpdateHandler(LiveListStoreImpl store) {
        this.store = store;
    }

    @Override
    public final void onSuccess() {
        // No-op
    }

    @Override
    public final void onFailure(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        store.logger.log(2, "createLive updateLiveMetaData onError: " + code + ", " + message);
    }
}
