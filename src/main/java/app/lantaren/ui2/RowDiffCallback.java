/*
 * DiffUtil item callback for MemberRow lists. Two items are the same when their members share a
 * userId. Their contents are the same when the whole rows are equal, stats included.
 */
package app.lantaren.ui2;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class RowDiffCallback extends DiffUtil.ItemCallback {
    /**
     * The callback holds no state, so one shared instance can serve every list.
     */
    public static final RowDiffCallback instance = new RowDiffCallback();

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return ((MemberRow) obj).equals((MemberRow) obj2);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        MemberRow oldItem = (MemberRow) obj;
        MemberRow newItem = (MemberRow) obj2;
        return Intrinsics.areEqual(oldItem.member.userId, newItem.member.userId);
    }
}
