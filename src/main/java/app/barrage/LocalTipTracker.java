package app.barrage;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;

import java.util.ArrayDeque;

/**
 * The barrages this device appended as local tips (seat emojis that EmojiSendAction shows only
 * here), the last 50 kept in order.
 */
public final class LocalTipTracker {
    private static final int LIMIT = 50;
    private static final ArrayDeque<Barrage> recent = new ArrayDeque<>();

    private LocalTipTracker() {
    }

    public static synchronized void track(Barrage barrage) {
        if (recent.size() == LIMIT) {
            recent.removeFirst();
        }
        recent.addLast(barrage);
    }
}
