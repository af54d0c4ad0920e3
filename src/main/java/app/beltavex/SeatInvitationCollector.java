/*
 * Flow collector that keeps the owner's seat invitation list current as store flows emit, ignoring
 * the emitted list itself. Kind 0, and every kind other than 1, rebuilds the audience rows and
 * then redraws the whole list. Kind 1 only redraws, so rows are re-bound against the invitee list
 * the adapter reads while binding. If the owner's seatInvitationAdapter has not been assigned yet,
 * each branch throws an uninitialized-property exception instead of returning.
 */
package app.beltavex;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SeatInvitationCollector implements FlowCollector {
    public final LiveRoomController owner;
    public final int kind;

    public SeatInvitationCollector(LiveRoomController liveRoomController, int i) {
        this.kind = i;
        this.owner = liveRoomController;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                List it = (List) obj;
                SeatInvitationAdapter seatInvitationAdapter = this.owner.seatInvitationAdapter;
                if (seatInvitationAdapter != null) {
                    // The refresh must come before notifyDataSetChanged, or the redraw would use
                    // the old rows and count.
                    seatInvitationAdapter.refreshAudienceList();
                    seatInvitationAdapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
                // Reached only while the adapter is unassigned; the throw null below never runs,
                // because this call always throws.
                Intrinsics.throwUninitializedPropertyAccessException("seatInvitationAdapter");
                throw null;
            case 1:
                List it2 = (List) obj;
                SeatInvitationAdapter seatInvitationAdapter2 = this.owner.seatInvitationAdapter;
                if (seatInvitationAdapter2 != null) {
                    seatInvitationAdapter2.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seatInvitationAdapter");
                throw null;
            default:
                List it3 = (List) obj;
                SeatInvitationAdapter seatInvitationAdapter3 = this.owner.seatInvitationAdapter;
                if (seatInvitationAdapter3 != null) {
                    seatInvitationAdapter3.refreshAudienceList();
                    seatInvitationAdapter3.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("seatInvitationAdapter");
                throw null;
        }
    }
}
