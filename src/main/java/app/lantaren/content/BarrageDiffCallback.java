/*
 * DiffUtil callback comparing the stream view's current message list against a new one; old items
 * are read live from the view, while the old size is fixed at construction.
 */
package app.lantaren.content;

import com.callanex.uikit.livekit.component.barrage.BarrageStreamView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BarrageDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final int oldSize;
    public final List newList;
    public final BarrageStreamView streamView;

    /**
     * oldSize must still equal the size of streamView.messages when the diff runs, or old-position
     * lookups go out of range.
     */
    public BarrageDiffCallback(int i, List list, BarrageStreamView barrageStreamView) {
        this.oldSize = i;
        this.newList = list;
        this.streamView = barrageStreamView;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object obj = this.streamView.messages.get(oldItemPosition);
        return Intrinsics.areEqual(obj, this.newList.get(newItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always true, so items matched by areItemsTheSame are never reported as changed and are
        // not rebound.
        return true;
    }

    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldSize;
    }
}
