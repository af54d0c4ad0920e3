/*
 * Runnable posted by ListCollector onto a SeatListView. Type 0 and every other type alike call
 * refresh on the owner, so the switch only mirrors the collector's type.
 */
package app.live.sync;

import kotlin.jvm.internal.Intrinsics;

/** 投递到视图上执行的刷新任务 */
public final class OwnerTask implements Runnable {
    public final int type;

    public final SeatListView owner;

    public OwnerTask(SeatListView seatListView, int i) {
        this.type = i;
        this.owner = seatListView;
    }

    @Override
    public final void run() {
        SeatListView seatListView = this.owner;
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(seatListView, "this$0");
                seatListView.refresh();
                return;
            default:
                Intrinsics.checkNotNullParameter(seatListView, "this$0");
                seatListView.refresh();
                return;
        }
    }
}
