/*
 * Holds the icon, label and dot hint views of one drawer row, each looked up once per inflated row
 * so DrawerAdapter can bind without searching again.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.R;

public final class DrawerRowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final View dotHint;

    public DrawerRowViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.iv_icon);
        // Each lookup throws at once if the row layout lacks the id, instead of failing later
        // during binding.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.label = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.dot_hint);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        // Kept as a plain View because the adapter only toggles its visibility.
        this.dotHint = findViewById3;
    }
}
