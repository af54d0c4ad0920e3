/*
 * Builds a horizontal card for one hot anchor. It holds a spinning-ring avatar, a column with the
 * name, room heat and room name, and an enter button, all sized from the scale factor passed in.
 * One callback is wired to the button, the avatar and the card itself. The ring animates only
 * while setHostActive has set the host flag and the avatar is at least partly on screen. Detaching
 * or pauseVideo switches it off.
 */
package app.home;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.DispatchLambda;
import app.media.OssUrlUtils;
import app.task.CommonUtils;
import app.ui.FontApplier;
import app.ui.support.TaskRunnable;
import app.lantaren.video.SpinningRingView;
import com.brinobex.voice.core.network.HotAnchorDto;
import ui.home.RoomCardBinder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class HotAnchorCard extends LinearLayout {
    public final TextView enterButton;
    public final SpinningRingView face;
    public final HotAnchorDto item;
    public final float scale;
    /**
     * Set only by setHostActive. When it is false, refreshFaceActive stops the ring whatever the
     * avatar's visibility.
     */
    public boolean hostActive;

    public HotAnchorCard(Context context, HotAnchorDto anchor, float scaleFactor, DispatchLambda callback) {
        super(context);
        Intrinsics.checkNotNullParameter(anchor, "item");
        this.item = anchor;
        this.scale = scaleFactor;
        this.face = new SpinningRingView(context);
        this.enterButton = new TextView(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int hPad = dp(6);
        int vPad = dp(6);
        setPadding(hPad, vPad, dp(12), dp(6));
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(-1);
        cardBg.setCornerRadius(dp(16));
        setBackground(cardBg);
        Regex urlPattern = OssUrlUtils.HTTP_PATTERN;
        String avatarUrl = OssUrlUtils.normalizeUrl(anchor.getAvatarUrl());
        com.bumptech.glide.c_2.v(face.avatar, avatarUrl, true, 0.0f, 4);
        face.setLive(true);
        String nickname = anchor.getNickname();
        // A null nickname becomes an empty string, so the description still ends with the fixed
        // status suffix.
        face.setContentDescription((nickname != null ? nickname : "") + "，开播中（正在上麦）");
        addView(face, new LinearLayout.LayoutParams(dp(92), dp(92)));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_VERTICAL);
        String name = anchor.getNickname();
        // Null or blank nicknames fall back to a fixed default label. For example, a nickname of
        // three spaces is blank and shows the default.
        if (name != null) {
            if (StringsKt.isBlank(name)) {
                name = null;
            }
            if (name == null) {
                name = "主播";
            }
        } else {
            name = "主播";
        }
        TextView nameLabel = createLabel(14, -15132391, name);
        column.addView(nameLabel);
        int placeholder = RoomCardBinder.placeholderRes;
        TextView hotLabel = createLabel(10, -5427502, "上麦中 · 房间热度 " + RoomCardBinder.formatHeat(anchor.getRoomHeat()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        column.addView(hotLabel, params);
        TextView roomLabel = createLabel(11, -8947849, anchor.getRoomName());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = dp(8);
        column.addView(roomLabel, params2);
        // Zero width with weight 1 makes the text column take all the width left after the 92-unit
        // avatar and the 82-unit button, and its labels ellipsize inside it.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params3.leftMargin = dp(10);
        params3.rightMargin = dp(8);
        addView(column, params3);
        enterButton.setText("进入房间");
        enterButton.setTextSize(12 * this.scale / enterButton.getResources().getDisplayMetrics().density);
        enterButton.setTypeface(FontApplier.typefaceForStyle(0));
        enterButton.setTextColor(-9090625);
        enterButton.setGravity(Gravity.CENTER);
        enterButton.setPadding(dp(8), dp(6), dp(8), dp(6));
        GradientDrawable enterBg = new GradientDrawable();
        enterBg.setColor(-658178);
        enterBg.setCornerRadius(dp(20));
        enterButton.setBackground(enterBg);
        String nick = anchor.getNickname();
        enterButton.setContentDescription("进入" + (nick != null ? nick : "") + "当前上麦的房间");
        // Three delegates share one callback. The button and the avatar have their own listeners,
        // so taps on them are handled there, and the card's listener gets taps on the rest of the
        // card.
        enterButton.setOnClickListener(new ClickDelegate(callback, 0));
        addView(enterButton, new LinearLayout.LayoutParams(dp(82), ViewGroup.LayoutParams.WRAP_CONTENT));
        face.setOnClickListener(new ClickDelegate(callback, 1));
        setOnClickListener(new ClickDelegate(callback, 2));
        String anchorName = anchor.getNickname();
        String roomName = anchor.getRoomName();
        long roomHeat = anchor.getRoomHeat();
        setContentDescription("热门主播：" + (anchorName != null ? anchorName : "") + "，正在" + roomName + "上麦，房间热度" + roomHeat);
    }

    /**
     * Converts a unit count to pixels with the scale factor and rounds half up. With scale 2.75,
     * dp(6) is 16.5 + 0.5 = 17.0, which truncates to 17.
     */
    public final int dp(int v) {
        return (int) (v * scale + 0.5f);
    }

    /**
     * Builds a single-line label that ellipsizes at the end. setTextSize takes scaled pixels, so
     * sp × scale ÷ density is passed; when scale equals the display density this is exactly sp.
     * Font padding is removed so stacked labels keep the caller's margins.
     */
    public final TextView createLabel(int sp, int color, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp * scale / tv.getResources().getDisplayMetrics().density);
        tv.setTextColor(color);
        tv.setTypeface(FontApplier.typefaceForStyle(0));
        tv.setIncludeFontPadding(false);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    public final void refreshFaceActive() {
        Rect bounds = new Rect();
        boolean active = this.hostActive;
        SpinningRingView face = this.face;
        // The ring is active only when the host flag is set and getLocalVisibleRect reports a
        // non-empty visible area. An avatar that is fully clipped or scrolled off stops it.
        face.setActive(active && face.getLocalVisibleRect(bounds) && bounds.width() > 0 && bounds.height() > 0);
    }

    public final TextView getEnter() {
        return this.enterButton;
    }

    public final SpinningRingView getFace() {
        return this.face;
    }

    public final HotAnchorDto getItem() {
        return this.item;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers the runnable until after the current attach pass has finished on the UI
        // thread.
        post(new TaskRunnable(24, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        // hostActive is left unchanged, so a later refreshFaceActive can turn the ring back on.
        face.setActive(false);
        super.onDetachedFromWindow();
    }

    public final void setHostActive(boolean active) {
        // The field is stored first because refreshFaceActive reads it, and visibility is then
        // re-checked at once.
        this.hostActive = active;
        refreshFaceActive();
    }

    /** The landing page is hidden or polling failed: the avatar ring stops until the host is active again. */
    public final void pauseVideo() {
        this.face.setActive(false);
    }
}
