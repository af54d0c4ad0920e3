/*
 * Collects flow values for a RoomView2, and the mode chosen at construction decides how each value
 * is read. Mode 0 takes each value as a seat list and passes it to setSeats. Any other mode takes
 * it as a Boolean that sets the view's visibility.
 */
package app.audience2;

import java.util.List;

import logging.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitDispatcher implements FlowCollector {
    public final int mode;
    public final RoomView2 owner;

    public EmitDispatcher(RoomView2 roomView2, int mode) {
        this.mode = mode;
        this.owner = roomView2;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        RoomView2 roomView2 = this.owner;
        // An emitted value of the wrong type for the mode fails its cast with ClassCastException.
        switch (this.mode) {
            case 0:
                List list = (List) value;
                Logger logger = RoomView2.logger;
                roomView2.setSeats(list);
                return unit;
            default:
                Boolean it = (Boolean) value;
                // 8 is View.GONE and 0 is View.VISIBLE, so true hides the view and takes its
                // layout space, while false shows it.
                roomView2.setVisibility(it.booleanValue() ? 8 : 0);
                return unit;
        }
    }
}
