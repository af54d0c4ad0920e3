/*
 * RecyclerView holder that resolves a row's icon and label views a single time at creation and
 * keeps them, so each rebind can set them directly.
 */
package app.lantaren.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.R;

public final class IconLabelViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;

    public IconLabelViewHolder(final View view) {
        super(view);
        // Both lookups are null-checked, so a layout without iv_icon or tv_label fails here
        // instead of when the row is bound.
        final View viewById = view.findViewById(R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.icon = (ImageView)viewById;
        final View viewById2 = view.findViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        this.label = (TextView)viewById2;
    }
}
