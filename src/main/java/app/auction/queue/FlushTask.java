/*
 * Runnable that tells the owning presenter to invalidate its queue. Both kind branches make the
 * same call, so the result never depends on kind.
 */
package app.auction.queue;

import kotlin.jvm.internal.Intrinsics;

public final class FlushTask implements Runnable {
    public final int kind;
    public final AuctionQueuePresenter owner;

    public FlushTask(AuctionQueuePresenter auctionQueuePresenter, int kind) {
        this.kind = kind;
        this.owner = auctionQueuePresenter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AuctionQueuePresenter auctionQueuePresenter = this.owner;
                // A null owner throws here, before invalidateQueue is reached.
                Intrinsics.checkNotNullParameter(auctionQueuePresenter, "this$0");
                auctionQueuePresenter.invalidateQueue();
                break;
            default:
                AuctionQueuePresenter auctionQueuePresenter2 = this.owner;
                Intrinsics.checkNotNullParameter(auctionQueuePresenter2, "this$0");
                auctionQueuePresenter2.invalidateQueue();
                break;
        }
    }
}
