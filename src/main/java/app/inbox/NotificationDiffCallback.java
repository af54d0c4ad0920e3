/*
 * Tells DiffUtil how to match notification rows between two lists: the same item by notification
 * id, the same contents by full equality.
 */
package app.inbox;

import androidx.recyclerview.widget.DiffUtil;

import com.brinobex.voice.core.network.NotificationDto;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationDiffCallback extends DiffUtil.ItemCallback<NotificationDto> {
    /**
     * Holds no state, so one shared instance can serve any adapter.
     */
    public static final NotificationDiffCallback INSTANCE = new NotificationDiffCallback();

    @Override
    public final boolean areContentsTheSame(final NotificationDto oldItem, final NotificationDto newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(final NotificationDto oldItem, final NotificationDto newItem) {
        // Intrinsics.areEqual handles null, so two items that both have a null id count as the
        // same item.
        return Intrinsics.areEqual(oldItem.getNotificationId(), newItem.getNotificationId());
    }
}
