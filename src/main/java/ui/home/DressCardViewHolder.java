/*
 * Looks up the five child views of a dress card item once, when the holder is built, so binding
 * code can set the cover, name, meta and equipped label without repeated lookups.
 */
package ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;
import kotlin.jvm.internal.Intrinsics;

public final class DressCardViewHolder extends RecyclerView.ViewHolder {

    public final View coverBox;
    public final ImageView cover;
    public final TextView nameText;
    public final TextView metaText;
    public final TextView equippedText;

    public DressCardViewHolder(View view) {
        super(view);
        // Each lookup is checked, so the inflated layout must contain cover_box, iv_cover,
        // tv_name, tv_meta and tv_equipped, or construction fails. The last four are cast, so
        // iv_cover must be an ImageView and the three tv_ ids must be TextViews.
        View findViewById = view.findViewById(R.id.cover_box);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.coverBox = findViewById;
        View findViewById2 = view.findViewById(R.id.iv_cover);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.cover = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.nameText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_meta);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.metaText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tv_equipped);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.equippedText = (TextView) findViewById5;
    }
}
