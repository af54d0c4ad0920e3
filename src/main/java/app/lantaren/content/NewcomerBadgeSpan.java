/*
 * Replacement span that draws the newcomer badge drawable in place of one text character. It is
 * sized from a given height with a fixed 61:20 width ratio and centered on the text's vertical
 * midpoint.
 */
package app.lantaren.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import com.callanex.uikit.livekit.R;

import kotlin.jvm.internal.Intrinsics;

public final class NewcomerBadgeSpan extends ReplacementSpan {
    public final float badgeHeight;
    public final float badgeWidth;
    public final Drawable badgeDrawable;

    public NewcomerBadgeSpan(Context context, float badgeHeight) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.badgeHeight = badgeHeight;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.room_newcomer_badge);
        Intrinsics.checkNotNull(drawable);
        // mutate gives this span its own drawable state, so the setBounds calls in draw do not
        // affect other users of the same resource.
        Drawable mutate = drawable.mutate();
        Intrinsics.checkNotNullExpressionValue(mutate, "mutate(...)");
        this.badgeDrawable = mutate;
        // With height 16, the width is 16*61/20 = 48.8.
        this.badgeWidth = (badgeHeight * 61) / 20;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Midpoint between ascent and descent relative to the baseline; for typical fonts this is
        // negative, above the baseline.
        float baseline = (fm.ascent + fm.descent) / 2;
        canvas.save();
        // Moves the origin so that the badge's center sits on the text midpoint: y + midpoint -
        // height/2.
        canvas.translate(x, (y + baseline) - (this.badgeHeight / 2));
        int w = (int) this.badgeWidth;
        int h = (int) this.badgeHeight;
        Drawable drawable = this.badgeDrawable;
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        // Rounds to the nearest pixel, so a width of 48.8 reserves 49, while draw truncates the
        // bounds to 48.
        return (int) (this.badgeWidth + 0.5f);
    }
}
