/*
 * Lays out a contribution card by hand: eight avatar images, eight name labels and eight value
 * labels over one card background, all created once in the constructor. onMeasure derives one
 * scale factor from the given width. It sizes every child to a design-space box times that factor
 * and fixes the card height to the design aspect ratio. onLayout recomputes the same factor from
 * the final width and places each child at its scaled design coordinate. The public arrays share
 * one index, so index i addresses the avatar, name and value placed at entry i of the position
 * tables.
 */
package app.lantaren.pk;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinobex.voice.R;

import app.ui.FontApplier;
import kotlin.ranges.RangesKt;

/**
 * PK 贡献榜卡片：子视图按 406 宽的设计稿坐标等比缩放摆放，
 * 左右两列各 4 个成员（头像、昵称、数值）。
 */
public final class PkContributionCardView extends FrameLayout {

    // 头像左上角在设计稿中的坐标：0-3 为左列，4-7 为右列。
    private static final float[] AVATAR_LEFT = {46, 46, 46, 46, 35 + 194, 35 + 194, 35 + 194, 35 + 194};
    /**
     * Right-column avatars sit 183 design units right of the left column (229 versus 46). Both
     * columns share the same four rows, spaced 60 units apart.
     */
    private static final float[] AVATAR_TOP = {155, 215, 275, 335, 155, 215, 275, 335};

    public final ImageView cardBackground;
    public final ImageView[] avatarViews;
    public final TextView[] nameViews;
    public final TextView[] valueViews;

    public PkContributionCardView(Activity host) {
        super(host);
        ImageView[] avatars = new ImageView[8];
        for (int index = 0; index < 8; index++) {
            ImageView avatarView = new ImageView(host);
            avatarView.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatarView);
            avatars[index] = avatarView;
        }
        avatarViews = avatars;
        ImageView background = new ImageView(host);
        background.setImageResource(R.drawable.pk_contribution_card);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setImportantForAccessibility(
            View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Added after all avatars, so the card image draws over them. The name and value labels
        // added below draw over the card.
        addView(background);
        cardBackground = background;
        TextView[] nameLabels = new TextView[8];
        for (int index = 0; index < 8; index++) {
            TextView label = new TextView(host);
            label.setTypeface(FontApplier.typefaceForStyle(Typeface.NORMAL));
            label.setTextColor(0xFFFFFFFF);
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setIncludeFontPadding(false);
            addView(label);
            nameLabels[index] = label;
        }
        nameViews = nameLabels;
        TextView[] valueLabels = new TextView[8];
        for (int index = 0; index < 8; index++) {
            TextView label = new TextView(host);
            label.setTypeface(FontApplier.typefaceForStyle(Typeface.NORMAL));
            label.setTextColor(0xFFE9E8FF);
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setIncludeFontPadding(false);
            addView(label);
            valueLabels[index] = label;
        }
        valueViews = valueLabels;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 高按宽度 * 422 / 406（设计稿比例）
        final float CANVAS_W = 406;
        final float CANVAS_H = 422;
        // For example, a width of 812 px gives scale 2 and height 844 px. Children are then 72 px
        // avatars, 154×38 name boxes and 154×34 value boxes. The spec mode is ignored, so a zero
        // size gives scale 0 and zero-sized children.
        float scale = measuredWidth / CANVAS_W;
        int measuredHeight = (int) (measuredWidth * CANVAS_H / CANVAS_W);
        // The system font scale is clamped to 1–1.3. At 1.5 the 12-unit name text becomes 12 ×
        // scale × 1.3, or 31.2 px at scale 2; values below 1 are raised to 1.
        float fontScale = RangesKt.coerceIn(
            getResources().getConfiguration().fontScale, 1, 1.3F);
        measureAt(scale, cardBackground, CANVAS_W, CANVAS_H);
        for (int index = 0; index < 8; index++) {
            measureAt(scale, avatarViews[index], 36, 36);
            // Text sizes are set in raw pixels because the scale already converts design units to
            // pixels.
            nameViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * scale * fontScale);
            valueViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * scale * fontScale);
            measureAt(scale, nameViews[index], 77, 19);
            measureAt(scale, valueViews[index], 77, 17);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the factor from the current width rather than keeping the one from onMeasure.
        float scale = getWidth() / 406F;
        // 头像依按顺序一一对应（版序 0-3 左列 / 4-7 右列 → 与位置表同序）
        layoutAt(scale, cardBackground, 0, 0);
        for (int index = 0; index < 8; index++) {
            float left = AVATAR_LEFT[index];
            float top = AVATAR_TOP[index];
            layoutAt(scale, avatarViews[index], left, top);
            // The name sits 58 units right of the avatar and 3 units above its top; the value sits
            // 18 units below the avatar top. For index 4 at scale 2 this gives the avatar at (458,
            // 310), the name at (574, 304) and the value at (574, 346).
            layoutAt(scale, nameViews[index], left + 58, top - 3);
            layoutAt(scale, valueViews[index], left + 58, top + 18);
        }
    }

    /**
     * Forces an exact pixel box. The cast truncates, so 36 × 1.5 gives 54 px while 77 × 1.3 =
     * 100.1 gives 100 px.
     */
    public static final void measureAt(float scale, View view, float boxW, float boxH) {
        view.measure(
            MeasureSpec.makeMeasureSpec((int) (boxW * scale), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((int) (boxH * scale), MeasureSpec.EXACTLY));
    }

    /**
     * Places the view at its scaled top-left corner, truncated to whole pixels, and keeps the size
     * set by measureAt, so measureAt must run first.
     */
    public static final void layoutAt(float scale, View view, float left, float top) {
        int x = (int) (left * scale);
        int y = (int) (top * scale);
        view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
    }

}
