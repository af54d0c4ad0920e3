/*
 * Flow collector for a SeatListView: each emitted list triggers a refresh, and its contents are
 * not used. The refresh is posted to the view as an OwnerTask, so it runs on the UI thread, not in
 * the collecting coroutine. emit returns at once without suspending; type 0 and any other value
 * differ only in the task type passed.
 */
package app.live.sync;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** 收到列表后在视图上投递一次刷新 */
public final class ListCollector implements FlowCollector {
    public final int type;

    public final SeatListView owner;

    public ListCollector(SeatListView seatListView, int i) {
        this.type = i;
        this.owner = seatListView;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.type) {
            case 0:
                List it = (List) obj;
                SeatListView seatListView = this.owner;
                seatListView.post(new OwnerTask(seatListView, 0));
                return Unit.INSTANCE;
            default:
                List it2 = (List) obj;
                SeatListView seatListView2 = this.owner;
                seatListView2.post(new OwnerTask(seatListView2, 1));
                return Unit.INSTANCE;
        }
    }
}
