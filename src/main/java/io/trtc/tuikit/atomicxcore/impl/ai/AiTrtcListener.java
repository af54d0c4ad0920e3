/*
 * Clears TranscriberStoreImpl's state when the TRTC room is exited.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import com.tencent.trtc.TRTCCloudListener;

public final class AiTrtcListener extends TRTCCloudListener {
    public final TranscriberStoreImpl manager;

    public AiTrtcListener(TranscriberStoreImpl transcriberStoreImpl) {
        this.manager = transcriberStoreImpl;
    }

    @Override // com.tencent.trtc.TRTCCloudListener
    public final void onExitRoom(int i) {
        this.manager.resetStates();
        // Runs after resetStates, so the three realtime handlers still hold their old values while
        // resetStates runs and are null once onExitRoom returns.
        TranscriberStoreImpl transcriberStoreImpl = this.manager;
        transcriberStoreImpl.updateRealtimeHandler = null;
        transcriberStoreImpl.startRealtimeHandler = null;
        transcriberStoreImpl.stopRealtimeHandler = null;
    }
}
