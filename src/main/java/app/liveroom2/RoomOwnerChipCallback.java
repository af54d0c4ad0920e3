package app.liveroom2;

import app.tornerix.Snapshot;

import kotlin.jvm.functions.Function1;

import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.Pair;

/**
 * Completion callback for the follow toggle.
 *
 * Receives the boolean result of the action and posts a
 * RoomOwnerChipUpdateTask onto the chip view, together with the pending
 * request (`pendingInfo`), the data version (`token`) and the owner info
 * captured at click time.
 */
public final class RoomOwnerChipCallback extends Lambda implements Function1 {
    public final RoomOwnerChipView chipView;
    public final Pair pendingInfo;
    public final long token;
    public final Snapshot currentInfo;

    public RoomOwnerChipCallback(RoomOwnerChipView roomOwnerChipView, Pair pair2, long j, Snapshot snapshot) {
        super(1);
        this.chipView = roomOwnerChipView;
        this.pendingInfo = pair2;
        this.token = j;
        this.currentInfo = snapshot;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // Posting runs the update on the view's UI thread, whichever thread delivers the result.
        // The argument must be a Boolean, or the cast throws.
        this.chipView.post(new RoomOwnerChipUpdateTask(this.chipView, this.pendingInfo, this.token, this.currentInfo, ((Boolean) obj).booleanValue()));
        return Unit.INSTANCE;
    }
}
