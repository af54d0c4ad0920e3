/*
 * Holds the views of one inflated conversation row for ConversationListAdapter, which fills them
 * on every bind. The constructor looks up each child view once by id and keeps it in a final
 * field, so binding reads fields instead of searching the view tree. The root view of the row is
 * itself the swipe layout. The adapter reference is kept so that click listeners built during bind
 * can reach it.
 */
package app.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.brinobex.voice.R;
import com.brinobex.voice.ui.message.ConversationSwipeLayout;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationViewHolder extends ViewHolder {
    /**
     * The adapter that created this holder. It is passed into the row and delete-button listeners.
     */
    public final ConversationListAdapter adapter;
    public final ImageView avatarView;
    public final View deleteButton;
    public final TextView lastMessageView;
    public final TextView nameView;
    public final View onlineIndicator;
    public final View rowView;
    public final ConversationSwipeLayout swipeLayout;
    public final TextView timeView;
    public final TextView unreadView;

    public ConversationViewHolder(ConversationListAdapter conversationListAdapter, View view) {
        super(view);
        this.adapter = conversationListAdapter;
        // The root of the row layout must be a ConversationSwipeLayout, or this cast fails when
        // the holder is built.
        this.swipeLayout = (ConversationSwipeLayout) view;
        // Each lookup is checked for null at once, so a layout missing one of these ids fails when
        // the holder is created, not later during bind.
        View findViewById = view.findViewById(R.id.row_conversation);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.rowView = findViewById;
        View findViewById2 = view.findViewById(R.id.img_avatar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.avatarView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.nameView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_last_msg);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.lastMessageView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.timeView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tv_unread);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.unreadView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.conversation_online_indicator);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.onlineIndicator = findViewById7;
        // The delete button, which the adapter wires to the row's conversation on each bind.
        View findViewById8 = view.findViewById(R.id.btn_delete);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.deleteButton = findViewById8;
    }
}
