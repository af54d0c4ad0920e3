/*
 * View holder for a gift cell that shows an icon, a name and a coin price, and turns the name
 * label into a give-gift action while the cell is selected. bindGift stores the gift's name in
 * lastName, so setSelected(false) can put it back after the selected state has replaced the label
 * text. The view lookups in the constructor throw if the layout lacks any of the four views.
 */
package app.gift;

import app.clicks.ClickActionListener;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader;
import io.trtc.tuikit.atomicxcore.api.gift.Gift;

public final class EffectGiftViewHolder extends GiftViewHolder {
    /**
     * Holds the name to restore on deselect. It starts as "", so deselecting before any bind
     * leaves the label empty.
     */
    public String lastName;
    public final LinearLayout container;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView priceView;

    public static final int VIEW_TYPE;

    public EffectGiftViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ll_gift);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.container = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.iv_gift_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_gift_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.nameView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_gift_price);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.priceView = (TextView) findViewById4;
        this.lastName = "";
    }

    @Override // app.gift.GiftViewHolder
    public final void bindGift(Gift gift) {
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String iconURL = gift.getIconURL();
        ImageLoader.load(context, this.iconView, iconURL, 0);
        this.lastName = gift.getName();
        this.nameView.setText(gift.getName());
        // Coins are shown as a plain decimal number; for example, 99 becomes "99".
        this.priceView.setText(String.valueOf(gift.getCoins()));
    }

    @Override // app.gift.GiftViewHolder
    public final void onRecycle() {
    }

    @Override // app.gift.GiftViewHolder
    public final void setSelected(boolean selected) {
        this.itemView.setSelected(selected);
        this.container.setBackgroundResource(selected ? R.drawable.gift_selected_bg : R.drawable.gift_normal_bg);
        // When selected, the label shows the give-gift string in white and becomes clickable, with
        // a ClickActionListener built from this holder.
        if (selected) {
            this.nameView.setText(this.itemView.getContext().getString(R.string.common_gift_give_gift));
            this.nameView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), android.R.color.white));
            this.nameView.setClickable(true);
            this.nameView.setOnClickListener(new ClickActionListener(18, this));
            return;
        }
        // Undoes the selected branch: it restores the bound name and the primary text colour,
        // clears the label background, and removes click handling.
        this.nameView.setText(this.lastName);
        this.nameView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.common_text_color_primary));
        this.nameView.setBackground(null);
        this.nameView.setClickable(false);
        this.nameView.setOnClickListener(null);
    }

    static {
        VIEW_TYPE = 0;
    }
}
