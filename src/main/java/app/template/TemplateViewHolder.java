/*
 * Template grid cell holder that caches the cell's icon image, name label and container layout,
 * found by id when the holder is built.
 */
package app.template;


import com.callanex.uikit.livekit.R;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class TemplateViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView name;

    public TemplateViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The casts assume the three ids point to an ImageView, a TextView and a LinearLayout
        // respectively.
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.name = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.layout_container);
        // checkNotNullExpressionValue throws during construction when an id is absent, so a layout
        // mismatch shows up at once.
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.container = (LinearLayout) findViewById3;
    }
}
