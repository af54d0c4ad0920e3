/*
 * Popover that shows a gift list panel for one room. The constructor checks that all four strings
 * are non-null but keeps only roomId. onCreate passes roomId to the gift list view after inflating
 * the panel and setting it as content.
 */
package live.gift;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.component.gift.GiftListView;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

public final class GiftSendDialog extends AtomicPopover {
    public final String roomId;

    public GiftSendDialog(Context context, String roomId, String ownerId, String ownerName, String ownerAvatarUrl) {
        super(context);
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(ownerAvatarUrl, "ownerAvatarUrl");
        this.roomId = roomId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentBackground(true);
        View rootView = View.inflate(getContext(), R.layout.gift_layout_send_dialog_panel, null);
        rootView.setBackgroundResource(R.drawable.livekit_dialog_background);
        setContent(rootView);
        // findViewById runs after setContent, so the list is looked up in the panel just
        // installed. If the list is absent, the room id is simply not passed on.
        GiftListView giftListView = (GiftListView) findViewById(R.id.gift_list_view);
        if (giftListView != null) {
            giftListView.b(roomId);
        }
        setCanceledOnTouchOutside(true);
    }

}
