/*
 * Routes a click to one of five static handlers on KaraokeControlView, chosen by the actionId
 * fixed at construction; each handler gets the stored view and the clicked View.
 */
package io.trtc.tuikit.atomicx.karaoke.view;

import android.view.View;

public final class KaraokeControlClickListener implements View.OnClickListener {
    public final int actionId;
    public final KaraokeControlView controlView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 3 each pick their own handler, and any other id, such as 4 or -1, falls to the
        // default; for example, actionId 1 calls m520bindActions$lambda11.
        switch (this.actionId) {
            case 0:
                KaraokeControlView.m530bindActions$lambda7(this.controlView, view);
                return;
            case 1:
                KaraokeControlView.m520bindActions$lambda11(this.controlView, view);
                return;
            case 2:
                KaraokeControlView.m531bindActions$lambda8(this.controlView, view);
                return;
            case 3:
                KaraokeControlView.m529bindActions$lambda9(this.controlView, view);
                return;
            default:
                KaraokeControlView.m528bindActions$lambda10(this.controlView, view);
                return;
        }
    }

    public KaraokeControlClickListener(KaraokeControlView karaokeControlView, int i) {
        this.actionId = i;
        this.controlView = karaokeControlView;
    }
}
