/*
 * Builds one roster row entirely in code: a 76dp-high FrameLayout holding an avatar, a nickname,
 * two level badge views and a gift label. Every size comes from the roster view's dpToPx helper,
 * and both text views come from its createText helper. Children are placed with margins inside the
 * one frame rather than through nested layouts. The holder keeps a reference to each child so
 * binding code can fill them without looking views up.
 */
package app.lantaren.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;
import com.brinobex.voice.ui.profile.MineLevelBadgeView;
import kotlin.jvm.internal.Intrinsics;

public final class MemberRowViewHolder extends RecyclerView.ViewHolder {

    public final ImageView avatar;

    public final FrameLayout root;

    public final TextView nickname;
    public final MineLevelBadgeView levelBadge;
    public final MineLevelBadgeView wealthBadge;
    public final TextView giftLabel;

    public MemberRowViewHolder(OnlineRosterView onlineRosterView, FrameLayout root) {
        super(root);
        this.root = root;
        Context context = onlineRosterView.getContext();
        this.avatar = new ImageView(context);
        // createText takes the text size: 14 for the nickname and 15 for the gift label below.
        TextView textView = onlineRosterView.createText(14.0f);
        // The id lets code find the nickname on the row with findViewById.
        textView.setId(R.id.tv_nickname);
        this.nickname = textView;
        Context context2 = onlineRosterView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.levelBadge = new MineLevelBadgeView(context2, null);
        Context context3 = onlineRosterView.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.wealthBadge = new MineLevelBadgeView(context3, null);
        TextView textView2 = onlineRosterView.createText(15.0f);
        textView2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        textView2.setTextColor(-10087);
        Drawable drawable = textView2.getContext().getDrawable(R.drawable.ic_auction_gift_smart);
        // If the icon resource cannot be loaded, construction stops here with
        // IllegalArgumentException instead of building a row without the icon.
        if (drawable == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        // mutate gives this label its own drawable state, so changes made to it do not carry over
        // to other drawables loaded from the same resource.
        Drawable mutate = drawable.mutate();
        Intrinsics.checkNotNullExpressionValue(mutate, "mutate(...)");
        // Bounds must be set first, because setCompoundDrawablesRelative draws the drawable at its
        // existing bounds. Without them the icon would have zero size.
        mutate.setBounds(0, 0, onlineRosterView.dpToPx(16.0f), onlineRosterView.dpToPx(16.0f));
        textView2.setCompoundDrawablesRelative(mutate, null, null, null);
        textView2.setCompoundDrawablePadding(onlineRosterView.dpToPx(4.0f));
        this.giftLabel = textView2;
        // RecyclerView.LayoutParams are used because the root frame is the item view attached
        // directly to the RecyclerView.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, onlineRosterView.dpToPx(76.0f)));
        root.addView(this.avatar, new FrameLayout.LayoutParams(onlineRosterView.dpToPx(52.0f), onlineRosterView.dpToPx(52.0f)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, onlineRosterView.dpToPx(20.0f));
        // A start margin of 64dp clears the 52dp avatar with 12dp to spare. The 88dp end margin
        // keeps the name clear of the gift label.
        layoutParams.setMarginStart(onlineRosterView.dpToPx(64.0f));
        layoutParams.setMarginEnd(onlineRosterView.dpToPx(88.0f));
        layoutParams.topMargin = onlineRosterView.dpToPx(1.0f);
        root.addView(this.nickname, layoutParams);
        root.addView(this.giftLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, onlineRosterView.dpToPx(52.0f), 8388613));
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(onlineRosterView.dpToPx(48.0f), onlineRosterView.dpToPx(30.0f));
        layoutParams2.setMarginStart(onlineRosterView.dpToPx(64.0f));
        // The badges start 21dp from the top, directly below the nickname, which starts at 1dp and
        // is 20dp high.
        layoutParams2.topMargin = onlineRosterView.dpToPx(21.0f);
        root.addView(this.wealthBadge, layoutParams2);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(onlineRosterView.dpToPx(48.0f), onlineRosterView.dpToPx(30.0f));
        // 118dp is the 64dp start plus the 48dp wealth badge width plus a 6dp gap, so the two
        // badges sit side by side.
        layoutParams3.setMarginStart(onlineRosterView.dpToPx(118.0f));
        layoutParams3.topMargin = onlineRosterView.dpToPx(21.0f);
        root.addView(this.levelBadge, layoutParams3);
    }
}
