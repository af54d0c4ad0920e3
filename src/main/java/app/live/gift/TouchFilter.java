/*
 * Touch listener whose behaviour depends on kind: kind 0 lets every touch through, and any other
 * kind consumes every touch.
 */
package app.live.gift;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import logging.Logger2;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

public final class TouchFilter implements View.OnTouchListener {
    public final int kind;

    public TouchFilter(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            // Returning false leaves the event unhandled, so the view's own touch handling still
            // runs.
            case 0:
                Handler handler = SvgaPlaybackQueue.mainHandler;
                return false;
            default:
                // Returning true marks the event as handled, so the view's own touch handling is
                // skipped.
                Logger2 logger2 = LantaRenRootView.Companion.getLOGGER();
                return true;
        }
    }
}
