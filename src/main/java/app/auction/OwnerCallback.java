/*
 * Runnable the IM listeners post to the UI thread to make an AuctionQueueManager invalidate its
 * queue; kind 0 from connection success and kind 1 from messages do the same.
 */
package app.auction;

public final class OwnerCallback implements Runnable {

    public final int kind;
    public final AuctionQueueManager owner;

    public OwnerCallback(AuctionQueueManager manager2, int i) {
        this.kind = i;
        this.owner = manager2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.invalidateQueue();
                return;
            default:
                this.owner.invalidateQueue();
                return;
        }
    }
}
