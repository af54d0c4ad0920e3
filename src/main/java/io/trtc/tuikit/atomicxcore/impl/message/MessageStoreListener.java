/*
 * An EventObserver that keeps the MessageListStoreImpl it was built with; it declares no methods
 * beyond its constructor.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.impl.common.EventObserver;

public final class MessageStoreListener implements EventObserver {
    public final MessageListStoreImpl store;

    public MessageStoreListener(MessageListStoreImpl store) {
        this.store = store;
    }
}
