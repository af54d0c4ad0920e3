/*
 * Reacts to each list a flow emits by refreshing one of the controller's two adapters: kind 0
 * handles applicant lists and any other kind handles connected-guest lists. The emitted list
 * itself is not read. Instead the adapter reloads its own snapshot from the CoGuestStore and then
 * notifies the RecyclerView.
 */
package app.livekit.coguest;

import java.util.List;

import app.livekit.coguest.l_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LinkMicListCollector implements FlowCollector {
    public final int kind;
    public final l_2 controller;

    public LinkMicListCollector(l_2 controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        l_2 target = this.controller;
        switch (this.kind) {
            case 0:
                List applicants = (List) obj;
                // The controller's k and then m run before the adapter reloads, on every emission.
                target.k();
                target.m();
                AnchorApplyCoGuestAdapter anchorApplyCoGuestAdapter = target.g;
                if (anchorApplyCoGuestAdapter != null) {
                    anchorApplyCoGuestAdapter.loadApplicants();
                    // notifyDataSetChanged is needed because loadApplicants only replaces the list
                    // contents and tells the view nothing.
                    anchorApplyCoGuestAdapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
                // If the adapter field was never assigned, Intrinsics.o is called with its name and
                // collection ends with a throw.
                Intrinsics.throwUninitializedPropertyAccessException("anchorApplyLinkMicAdapter");
                throw null;
            default:
                List connected = (List) obj;
                target.l();
                target.m();
                AnchorCoGuestAdapter anchorCoGuestAdapter = target.f;
                if (anchorCoGuestAdapter != null) {
                    anchorCoGuestAdapter.loadGuests();
                    anchorCoGuestAdapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("anchorLinkMicAdapter");
                throw null;
        }
    }
}
