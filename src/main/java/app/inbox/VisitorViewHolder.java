package app.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for the visitor row layout. That layout must contain these four ids, with the avatar an
 * ImageView and the other three TextViews, or the casts fail. Lookups happen once here rather than
 * on every bind.
 */
public final class VisitorViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final TextView name;
    public final TextView content;
    public final TextView time;

    public VisitorViewHolder(final View view) {
        super(view);
        final View viewById = view.findViewById(R.id.iv_visitor_avatar);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.avatar = (ImageView)viewById;
        final View viewById2 = view.findViewById(R.id.tv_visitor_name);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        this.name = (TextView)viewById2;
        final View viewById3 = view.findViewById(R.id.tv_visitor_content);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
        this.content = (TextView)viewById3;
        final View viewById4 = view.findViewById(R.id.tv_visitor_time);
        Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
        this.time = (TextView)viewById4;
    }
}
