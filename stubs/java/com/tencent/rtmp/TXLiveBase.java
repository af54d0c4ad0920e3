// Stand-in for the player SDK's base (TXLiveBase): where the app registers its licence listener.
// No licence is loaded here, so the listener hears nothing.
package com.tencent.rtmp;

public final class TXLiveBase {
    private static TXLiveBaseListener listener;

    private TXLiveBase() {
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    public static TXLiveBaseListener getListener() {
        return listener;
    }
}
