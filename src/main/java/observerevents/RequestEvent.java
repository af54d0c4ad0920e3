/*
 * Carries one take-seat request and its kind to connection observers, and notifyObserver uses the
 * kind to pick between the request and the cancellation notice sent through RoomObserverAdapter.
 */
package observerevents;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverConsumer;
import io.trtc.tuikit.atomicxcore.impl.view.live.RoomObserverAdapter;

/** A take-seat request handed to each connection observer. kind: 0 received, 1 cancelled. */
public final class RequestEvent implements ConnectionObserverConsumer {
    public final TUIRoomDefine.Request request;
    public final int kind;

    public RequestEvent(TUIRoomDefine.Request request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void notifyObserver(LiveCoreViewDefine.ConnectionObserver observer) {
        // Any kind other than 0 takes the cancellation branch, not only 1; kind 2, for example,
        // would also be reported as a cancel.
        if (kind == 0) {
            RoomObserverAdapter.notifyUserConnectionRequest(request, observer);
        } else {
            RoomObserverAdapter.notifyUserConnectionCancelled(request, observer);
        }
    }
}
