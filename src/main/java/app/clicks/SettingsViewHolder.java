/*
 * Holds the root layout, text view and image view of one settings row, looked up once when the
 * holder is made, together with its adapter.
 */
package app.clicks;


import com.callanex.uikit.livekit.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;


public final class SettingsViewHolder extends ViewHolder {
    public final ListItemSelectAdapter adapter;
    public final RelativeLayout rootLayout;
    public final TextView textView;
    public final ImageView imageView;

    public SettingsViewHolder(ListItemSelectAdapter listItemSelectAdapter, View view) {
        super(view);
        this.adapter = listItemSelectAdapter;
        // Each view must exist in the item layout with the expected type. A missing id fails the
        // null check and a wrong type fails the cast, both at construction.
        View findViewById = view.findViewById(R.id.rl_settings_item_root);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.rootLayout = (RelativeLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.item_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.textView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.item_image);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.imageView = (ImageView) findViewById3;
    }
}
