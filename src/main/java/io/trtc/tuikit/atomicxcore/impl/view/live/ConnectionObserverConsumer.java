/*
 * Single-method callback that receives one connection observer. Callers supply notifyObserver,
 * usually as a lambda, and accept only delegates to it.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

public interface ConnectionObserverConsumer {

    void notifyObserver(LiveCoreViewDefine.ConnectionObserver observer);

    /** The name the presenter's forEach helpers call. */
    default void accept(LiveCoreViewDefine.ConnectionObserver observer) {
        notifyObserver(observer);
    }
}
