/*
 * Carries one connection user and an event kind, and when handed an observer routes the pair to
 * the matching LiveConnectionObserverAdapter call, so one event object can be delivered to each
 * connection observer in turn.
 */
package observerevents;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverConsumer;
import io.trtc.tuikit.atomicxcore.impl.view.live.LiveConnectionObserverAdapter;

/**
 * A cross-room connection event about one user, handed to each connection observer. kind: 0
 * request received, 1 accepted, 2 exited, 3 rejected, 4 cancelled.
 */
public final class ConnectionUserEvent implements ConnectionObserverConsumer {
    /**
     * The user the event is about, passed unchanged to every observer.
     */
    public final TUILiveConnectionManager.ConnectionUser user;
    public final int kind;

    public ConnectionUserEvent(TUILiveConnectionManager.ConnectionUser user, int kind) {
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void notifyObserver(LiveCoreViewDefine.ConnectionObserver observer) {
        // Each case returns after its call; any kind outside 0 to 3, not only 4, is treated as a
        // cancellation.
        switch (kind) {
            case 0:
                LiveConnectionObserverAdapter.notifyConnectionRequest(user, observer);
                return;
            case 1:
                LiveConnectionObserverAdapter.notifyConnectionAccepted(user, observer);
                return;
            case 2:
                LiveConnectionObserverAdapter.notifyConnectionExited(user, observer);
                return;
            case 3:
                LiveConnectionObserverAdapter.notifyConnectionRejected(user, observer);
                return;
            default:
                LiveConnectionObserverAdapter.notifyConnectionCancelled(user, observer);
        }
    }
}
