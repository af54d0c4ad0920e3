/*
 * Static access points to the LiveListStoreImpl singleton: the two fields read it once, when this
 * class is initialized, while every getter asks LiveListStoreImpl.Companion.getInstance() again on
 * each call.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

public abstract class GuestStateHolder {
    public static final LiveListStoreImpl instance = LiveListStoreImpl.Companion.getInstance();

    public static LiveListStoreImpl getGuestState() {
        return LiveListStoreImpl.Companion.getInstance();
    }

    public static final LiveListStoreImpl guestState = instance;

    public static LiveListStoreImpl getInstance() {
        return getGuestState();
    }

    public static LiveListStoreImpl get() {
        return getGuestState();
    }

    public static LiveListStoreImpl shared() {
        return getGuestState();
    }
}
