/*
 * Runs one of four static KaraokeFloatingView methods on the stored view, chosen by actionId.
 * Unlike the click listener it passes no View argument, so it can go wherever a plain Runnable is
 * accepted.
 */
package io.trtc.tuikit.atomicx.karaoke.view;

public final class KaraokeFloatingViewRunnable implements Runnable {
    public final int actionId;
    public final KaraokeFloatingView floatingView;

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0, 1 and 2 are matched; any other id runs m558addSupportForMusic$lambda28.
        switch (this.actionId) {
            case 0:
                KaraokeFloatingView.m561cycleBubble$lambda9(this.floatingView);
                return;
            case 1:
                KaraokeFloatingView.m583startIdleTimer$lambda16(this.floatingView);
                return;
            case 2:
                KaraokeFloatingView.m580startAutoHideIcon$lambda14(this.floatingView);
                return;
            default:
                KaraokeFloatingView.m558addSupportForMusic$lambda28(this.floatingView);
                return;
        }
    }

    public KaraokeFloatingViewRunnable(KaraokeFloatingView karaokeFloatingView, int i) {
        this.actionId = i;
        this.floatingView = karaokeFloatingView;
    }
}
