package app.inbox;

import android.view.View;

import app.adapter.MultiTypeListAdapter;
import com.brinobex.voice.core.network.NotificationDto;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Click handler for a notification row. kind 0 passes the item to the adapter's `source` callback.
 * Every other kind passes it to `extra`.
 */
public final class NotificationClickListener implements View.OnClickListener
{
    public final int kind;
    public final MultiTypeListAdapter owner;
    public final NotificationDto item;

    public NotificationClickListener(final MultiTypeListAdapter owner, final NotificationDto item, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.kind) {
            default: {
                final MultiTypeListAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                final NotificationDto item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                ((Function1)owner.extra).invoke(item);
                return;
            }
            case 0: {
                final MultiTypeListAdapter owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                final NotificationDto item2 = this.item;
                Intrinsics.checkNotNullParameter(item2, "$item");
                ((Function1)owner2.source).invoke(item2);
                break;
            }
        }
    }
}
