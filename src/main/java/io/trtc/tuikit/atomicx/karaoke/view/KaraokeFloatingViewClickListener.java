/*
 * Routes a click to one of six static handlers on KaraokeFloatingView, picked by actionId, and
 * passes each the stored floating view and the clicked View. Four of the handlers carry
 * setupListeners names and two carry startIdleTimer names.
 */
package io.trtc.tuikit.atomicx.karaoke.view;

import android.view.View;

public final class KaraokeFloatingViewClickListener implements View.OnClickListener {
    public final int actionId;
    public final KaraokeFloatingView floatingView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 4 are matched exactly; every other value reaches m584startIdleTimer$lambda18,
        // so id 5 and id 99 act the same.
        switch (this.actionId) {
            case 0:
                KaraokeFloatingView.m582setupListeners$lambda6(this.floatingView, view);
                return;
            case 1:
                KaraokeFloatingView.m576setupListeners$lambda0(this.floatingView, view);
                return;
            case 2:
                KaraokeFloatingView.m577setupListeners$lambda1(this.floatingView, view);
                return;
            case 3:
                KaraokeFloatingView.m578setupListeners$lambda2(this.floatingView, view);
                return;
            case 4:
                KaraokeFloatingView.m583startIdleTimer$lambda17(this.floatingView, view);
                return;
            default:
                KaraokeFloatingView.m584startIdleTimer$lambda18(this.floatingView, view);
                return;
        }
    }

    public KaraokeFloatingViewClickListener(KaraokeFloatingView karaokeFloatingView, int i) {
        this.actionId = i;
        this.floatingView = karaokeFloatingView;
    }
}
