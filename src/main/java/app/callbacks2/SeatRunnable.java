/*
 * A Runnable for the AuctionUi owner, chosen by kind: 0 runs a pending refresh, and any other
 * value animates pickHeart back to full size.
 */
package app.callbacks2;

import android.view.View;

public final class SeatRunnable implements Runnable {
    public final AuctionUi owner;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The flag is cleared before performRefresh runs.
                owner.refreshPosted = false;
                owner.performRefresh();
                return;
            default:
                View pickHeart = owner.pickHeart;
                // Scales pickHeart back to 1.0 on both axes over 120 ms.
                pickHeart.animate().scaleX(1.0F).scaleY(1.0F).setDuration(120L).start();
                return;
        }
    }

    public SeatRunnable(AuctionUi auctionUi, int i) {
        this.kind = i;
        this.owner = auctionUi;
    }
}
