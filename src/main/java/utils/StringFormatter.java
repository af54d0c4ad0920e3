package utils;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

/** Reads the live a live list store is in now. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static Object currentLive(LiveListStore store) {
        return store.getLiveState().getCurrentLive().getValue();
    }
}
