package gift.playback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the asset rect for {@code view}; kinds 1 and 3 return null once the attempt can no
 * longer play.
 */
public final class BoundsProvider extends Lambda implements Function0 {
    public final int kind;
    public final GiftPlaybackAttempt owner;
    public final SizedFrameLayout view;

    public BoundsProvider(GiftPlaybackAttempt owner, SizedFrameLayout view, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 2 locate the sender's seat; 1 and 3 the target's, and first check that the
        // attempt can still play. Kinds 2 and 3 pass true as the last argument, 0 and 1 false.
        switch (kind) {
            case 0:
                return owner.locateAssetRect(view, owner.event.senderId, false);
            case 1: {
                if (owner.canPlay()) {
                    return owner.locateAssetRect(view, owner.event.targetId, false);
                }
                return null;
            }
            case 2:
                return owner.locateAssetRect(view, owner.event.senderId, true);
            // Covers kind 3 and every higher kind.
            default:
                if (owner.canPlay()) {
                    return owner.locateAssetRect(view, owner.event.targetId, true);
                }
                return null;
        }
    }
}
