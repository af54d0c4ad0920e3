package observerevents;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverConsumer;
import io.trtc.tuikit.atomicxcore.impl.view.live.RoomObserverAdapter;

/** The local user was kicked off the seat: each connection observer hears the connection end. */
public final class KickedOffSeatEvent implements ConnectionObserverConsumer {

    @Override
    public void notifyObserver(LiveCoreViewDefine.ConnectionObserver observer) {
        RoomObserverAdapter.notifyUserConnectionTerminated(observer);
    }
}
