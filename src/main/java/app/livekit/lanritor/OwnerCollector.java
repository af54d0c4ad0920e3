/*
 * Flow collector that refreshes a LanriTorBackgroundWidgetsView on every emission, with kind
 * choosing the handling. Kinds 0 and 1 expect a List and rebuild the view's data before updating
 * the view. Any other kind expects a Boolean and only updates the view. emit never suspends and
 * always returns Unit.
 */
package app.livekit.lanritor;

import app.obvaria.FlowCollector;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class OwnerCollector implements FlowCollector {
    public final int kind;
    public final LanriTorBackgroundWidgetsView owner;

    public OwnerCollector(LanriTorBackgroundWidgetsView view, int i) {
        this.kind = i;
        this.owner = view;
    }

    @Override
    public final Object emit(Object obj, Continuation frame) {
        switch (this.kind) {
            case 0:
                List messages = (List) obj;
                LanriTorBackgroundWidgetsView view = this.owner;
                view.updateData();
                LanriTorBackgroundWidgetsView.updateView(view);
                return Unit.INSTANCE;
            case 1:
                List list = (List) obj;
                LanriTorBackgroundWidgetsView view2 = this.owner;
                view2.updateData();
                LanriTorBackgroundWidgetsView.updateView(view2);
                return Unit.INSTANCE;
            // The unboxed value is unused, but a null or non-Boolean emission still throws here.
            default:
                ((Boolean) obj).booleanValue();
                LanriTorBackgroundWidgetsView.updateView(this.owner);
                return Unit.INSTANCE;
        }
    }
}
