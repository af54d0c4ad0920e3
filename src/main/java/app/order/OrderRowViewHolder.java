/*
 * Caches the seven child views of one order row, looking each up by ID once when the holder is
 * created, so binding code reads fields instead of searching the view tree on every bind. Each
 * lookup is checked for null and cast to its widget class, so the row layout must contain all
 * seven IDs with matching widget types, or construction throws.
 */
package app.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

import kotlin.jvm.internal.Intrinsics;

public final class OrderRowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView statusView;
    public final TextView skillView;
    public final TextView timeView;
    public final TextView priceView;
    public final LinearLayout actionsLayout;

    /**
     * itemView must already be inflated from the row layout; the holder only keeps references and
     * sets no content.
     */
    public OrderRowViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.iv_order_avatar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.avatarView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_order_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.nameView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tv_order_status);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.statusView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.tv_order_skill);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.skillView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.tv_order_time);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.timeView = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.tv_order_price);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.priceView = (TextView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.ll_order_actions);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.actionsLayout = (LinearLayout) findViewById7;
    }
}
