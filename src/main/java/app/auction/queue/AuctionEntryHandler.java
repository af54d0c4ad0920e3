/*
 * Turns a queue entry into a job on the owning presenter. Kind 0 launches an invite job for the
 * entry, and any other kind launches a reject job, both through launchQueueJob. The caller picks
 * invite or reject once, at construction, and then passes each entry to the same handler.
 */
package app.auction.queue;

import com.brinobex.voice.core.network.AuctionQueueEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AuctionEntryHandler extends Lambda implements Function1 {
    public final AuctionQueuePresenter owner;
    public final int kind;


    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AuctionQueueEntry auctionQueueEntry = (AuctionQueueEntry) obj;
                // A null entry throws here, before any job is launched.
                Intrinsics.checkNotNullParameter(auctionQueueEntry, "item");
                owner.launchQueueJob(new InviteGuestCoroutine(owner, auctionQueueEntry, null));
                return Unit.INSTANCE;
            default:
                AuctionQueueEntry auctionQueueEntry2 = (AuctionQueueEntry) obj;
                Intrinsics.checkNotNullParameter(auctionQueueEntry2, "item");
                owner.launchQueueJob(new RejectGuestCoroutine(owner, auctionQueueEntry2, null));
                return Unit.INSTANCE;
        }
    }

    public AuctionEntryHandler(AuctionQueuePresenter auctionQueuePresenter, int kind) {
        super(1);
        this.kind = kind;
        this.owner = auctionQueuePresenter;
    }
}
