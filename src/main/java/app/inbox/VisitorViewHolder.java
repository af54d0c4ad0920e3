package app.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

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
        Na.m.e(viewById, "findViewById(...)");
        this.avatar = (ImageView)viewById;
        final View viewById2 = view.findViewById(R.id.tv_visitor_name);
        Na.m.e(viewById2, "findViewById(...)");
        this.name = (TextView)viewById2;
        final View viewById3 = view.findViewById(R.id.tv_visitor_content);
        Na.m.e(viewById3, "findViewById(...)");
        this.content = (TextView)viewById3;
        final View viewById4 = view.findViewById(R.id.tv_visitor_time);
        Na.m.e(viewById4, "findViewById(...)");
        this.time = (TextView)viewById4;
    }
}
