/*
 * Carries the answer to the local guest application to connection observers; notifyObserver,
 * called once per observer, passes the user to one of two forwarder methods chosen by kind.
 */
package events;

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.ConnectionObserverConsumer;
import io.trtc.tuikit.atomicxcore.impl.view.live.GuestEventForwarder;

/** The answer to the local guest application. kind: 0 accepted, 1 rejected. */
public final class ConnectionEvent implements ConnectionObserverConsumer {
    public final int kind;
    public final LiveUserInfo user;

    public ConnectionEvent(int kind, LiveUserInfo user) {
        this.kind = kind;
        this.user = user;
    }

    @Override
    public void notifyObserver(LiveCoreViewDefine.ConnectionObserver observer) {
        // Kind 0 takes the accepted path; every other value takes the rejected one.
        if (kind == 0) {
            GuestEventForwarder.onGuestApplicationResponded$lambda$0(user, observer);
        } else {
            GuestEventForwarder.onGuestApplicationResponded$lambda$1(user, observer);
        }
    }
}
