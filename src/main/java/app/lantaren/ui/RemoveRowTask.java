/*
 * Runnable bound to a gift row of the lane owner. Kind 0 takes the row's view off the layout and,
 * if the shown count allows, moves the next waiting gift into the lane with enqueueGift. Any other
 * kind asks the owner to remove the row with removeGift(row, true).
 */
package app.lantaren.ui;

import android.widget.LinearLayout;

import app.callbacks.DynamicHolder;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveRowTask implements Runnable {
    public final int kind;
    public final DynamicHolder owner;
    public final GiftRow row;

    public RemoveRowTask(DynamicHolder owner, GiftRow row, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.row = row;
    }

    public final void run() {
        switch (kind) {
            case 0:
                DynamicHolder holder = owner;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                GiftRow row = this.row;
                Intrinsics.checkNotNullParameter(row, "$row");
                ((LinearLayout) holder.primary).removeView(row.view);
                // fewer than 3 rows shown: take the next queued gift
                if (((ArrayDeque) holder.secondary).size() < 3) {
                    // Deque of waiting gift items, and the head item is taken first.
                    ArrayDeque pending = (ArrayDeque) holder.tertiary;
                    // Checking isEmpty first avoids removeFirst, which throws on an empty kotlin
                    // ArrayDeque. With nothing waiting, the lane is left as it is.
                    GiftLaneItem next = (GiftLaneItem) (pending.isEmpty() ? null : pending.removeFirst());
                    if (next != null) {
                        holder.enqueueGift(next);
                        return;
                    }
                    return;
                }
                return;
            default:
                DynamicHolder holder2 = owner;
                Intrinsics.checkNotNullParameter(holder2, "this$0");
                GiftRow row2 = this.row;
                Intrinsics.checkNotNullParameter(row2, "this$1");
                holder2.removeGift(row2, true);
                return;
        }
    }
}
