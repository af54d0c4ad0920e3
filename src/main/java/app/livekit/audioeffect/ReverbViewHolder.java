/*
 * Holds a reverb row's root layout, title text and icon, found once by id when the row view is
 * inflated. It looks up the same three ids as the voice-changer holder, so the reverb row layout
 * must define ll_root as a LinearLayout, tv_title as a TextView and iv_icon as an ImageView, or
 * construction fails.
 */
package app.livekit.audioeffect;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.uikit.livekit.R;

public final class ReverbViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final ImageView iconView;

    public ReverbViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.ll_root);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.rootLayout = (LinearLayout) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.iconView = (ImageView) findViewById3;
    }
}
