/*
 * Routes a click on a notification row to one of two callbacks held by the list adapter, chosen by
 * the kind fixed at construction, and passes the row's NotificationDto on unchanged.
 */
package app.inbox;

import android.view.View;

import app.adapter.MultiTypeListAdapter;
import com.brinobex.voice.core.network.NotificationDto;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Click handler for a notification row. kind 0 (the avatar) passes the item to the adapter's param2
 * callback. Every other kind (the whole row) passes it to param1.
 */
public final class NotificationClickListener implements View.OnClickListener
{
    public final int kind;
    public final MultiTypeListAdapter owner;
    public final NotificationDto item;

    /**
     * The parameter order is owner, item, kind, which differs from the field order.
     */
    public NotificationClickListener(final MultiTypeListAdapter owner, final NotificationDto item, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {

        // Both branches null-check owner and item first, so a listener built with either one null
        // throws on click, not at construction. The callback is cast to Function1, so the adapter
        // param must hold a one-argument function.
        switch (this.kind) {
            default: {
                final MultiTypeListAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                final NotificationDto item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                ((Function1)owner.getParam1()).invoke(item);
                return;
            }
            case 0: {
                final MultiTypeListAdapter owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                final NotificationDto item2 = this.item;
                Intrinsics.checkNotNullParameter(item2, "$item");
                ((Function1)owner2.getParam2()).invoke(item2);
                break;
            }
        }
    }
}
