/*
 * RecyclerView row holder that looks up the icon and label views once, when it is built, so
 * binding a row reuses them instead of searching the view tree each time.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.R;

public final class IconLabelItemHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    public IconLabelItemHolder(final View view) {
        super(view);
        // The row layout must contain iv_icon and tv_label; if either is missing, construction
        // throws.
        final View viewById = view.findViewById(R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.icon = (ImageView)viewById;
        final View viewById2 = view.findViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        this.label = (TextView)viewById2;
    }
}
