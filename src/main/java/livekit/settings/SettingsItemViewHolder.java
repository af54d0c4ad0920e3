/*
 * Holds the root layout, title and icon views of one settings row, each looked up once by id when
 * the holder is built. Every lookup is null-checked, so a layout without ll_root, tv_title or
 * iv_icon fails at once. A view of the wrong type fails its cast.
 */
package livekit.settings;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

public final class SettingsItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final LinearLayout rootLayout;
    public final TextView titleView;

    public SettingsItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ll_root);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.rootLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.iconView = (ImageView) findViewById3;
    }
}
