package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

/**
 * A connection observer consumer whose one job is written as deliverEvent(observer): the multi-kind callback
 * classes (InsetsListener, ViewSetupCallback, BackpackRow) implement it, and the presenter hands
 * each registered connection observer to it.
 */
public interface ConnectionObserverEvent extends ConnectionObserverConsumer {

    void deliverEvent(LiveCoreViewDefine.ConnectionObserver observer);

    @Override
    default void notifyObserver(LiveCoreViewDefine.ConnectionObserver observer) {
        deliverEvent(observer);
    }
}
