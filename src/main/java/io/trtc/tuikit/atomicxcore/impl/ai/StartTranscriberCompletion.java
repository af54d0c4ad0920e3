/*
 * Completion for an asynchronous call whose success goes on to call store.startRealtimeTranscriber
 * with the saved config and no handler. On failure it passes the code and message to the store's
 * pending updateRealtimeHandler, if there is one, and then clears it, so that handler is notified
 * at most once.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberConfig;

public final class StartTranscriberCompletion implements CompletionHandler {
    public final TranscriberStoreImpl store;
    public final TranscriberConfig config;

    public StartTranscriberCompletion(TranscriberStoreImpl store, TranscriberConfig config) {
        this.store = store;
        this.config = config;
    }

    @Override
    public void onSuccess() {
        store.startRealtimeTranscriber(config, null);
    }

    @Override
    public void onFailure(int code, String msg) {
        CompletionHandler handler = store.updateRealtimeHandler;
        if (handler != null) {
            handler.onFailure(code, msg);
        }
        store.updateRealtimeHandler = null;
    }
}
