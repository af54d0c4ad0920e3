package app.barrage.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Random;

/**
 * The gift barrage row (BarrageGiftAdapter): a layout whose first child is the message text. The
 * placeholder is the 13dp gift icon shown before the text; showBorder is the adapter's border flag.
 */
public final class GiftViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView textView;
    public final Drawable placeholder;
    public final boolean showBorder;
    /** Picks the gift name's colour from BarrageColors.MSG_COLORS. */
    public final Random random = new Random();

    public GiftViewHolder(ViewGroup itemView, Drawable placeholder, boolean showBorder) {
        super(itemView);
        this.context = itemView.getContext();
        this.textView = (TextView) itemView.getChildAt(0);
        this.placeholder = placeholder;
        this.showBorder = showBorder;
        textView.setCompoundDrawablesRelative(placeholder, null, null, null);
    }

    /** Appends a user's name in the name colour, followed by a space; an empty name adds nothing. */
    public static void appendName(int color, SpannableStringBuilder builder, String name, String userId) {
        if (name == null || name.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(name);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
    }
}
