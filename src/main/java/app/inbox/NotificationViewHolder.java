/*
 * Caches the child views of one notification row, looked up once by id when the holder is created,
 * so binding code reads fields instead of searching the view tree.
 */
package app.inbox;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final RosterNoticeAdapter adapter;
    /** The same adapter, as the notification row's click (ClickListener kind 25) reads it. */
    public final RosterNoticeAdapter owner;
    public final TextView content;
    public final TextView detailButton;
    public final View dot;
    public final TextView time;
    public final TextView title;

    public NotificationViewHolder(final RosterNoticeAdapter rosterNoticeAdapter, final View view) {
        super(view);
        this.adapter = rosterNoticeAdapter;
        this.owner = rosterNoticeAdapter;
        final View viewById = view.findViewById(R.id.dot_type);
        // Each lookup fails at once with an exception if the inflated layout lacks the id, so the
        // row layout must contain all five views.
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.dot = viewById;
        final View viewById2 = view.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        // Every view except dot is cast to TextView, btn_detail included, so replacing any of
        // these widgets with a non-TextView type throws ClassCastException here.
        this.title = (TextView)viewById2;
        final View viewById3 = view.findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
        this.content = (TextView)viewById3;
        final View viewById4 = view.findViewById(R.id.tv_time);
        Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
        this.time = (TextView)viewById4;
        final View viewById5 = view.findViewById(R.id.btn_detail);
        Intrinsics.checkNotNullExpressionValue(viewById5, "findViewById(...)");
        this.detailButton = (TextView)viewById5;
    }
}
