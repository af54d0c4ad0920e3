/*
 * Replacement span that draws a wealth-level badge through LevelBadgeRenderer in a box fontSize
 * tall and 527/330 times as wide, centered on the text midpoint. In getSize it widens the line
 * metrics so that the taller badge fits the line.
 */
package app.lantaren.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import cache.BitmapLruCache;
import app.tornerix.LevelBadgeRenderer;

import kotlin.jvm.internal.Intrinsics;

public final class WealthLevelSpan extends ReplacementSpan {
    public final Context context;
    public final int level;
    public final float width;
    public final float fontSize;

    public WealthLevelSpan(Context context, int level, float fontSize) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.level = level;
        this.fontSize = fontSize;
        // With fontSize 30, the width is 30*527/330 ≈ 47.9, and getSize reports 47.
        this.width = (fontSize * 527) / 330;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // y plus the ascent/descent midpoint gives the vertical center that the badge box is built
        // around.
        float baseline = y + ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2);
        BitmapLruCache cache = LevelBadgeRenderer.badgeCache;
        RectF rect = new RectF(x, baseline - (this.fontSize / 2), x + this.width, baseline + (this.fontSize / 2));
        // A copy of the paint with its shadow layer cleared is passed, so text shadows are not
        // applied to the badge and the caller's paint is left unchanged.
        Paint blurPaint = new Paint(paint);
        blurPaint.clearShadowLayer();
        int currentLevel = this.level;
        // Levels 20 and above are drawn at scale 1.15, lower ones at 1.0.
        float scale = currentLevel >= 20 ? 1.15f : 1.0f;
        LevelBadgeRenderer.drawBadge(this.context, canvas, true, currentLevel, rect, blurPaint, scale);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        // Grow the line metrics so the badge fits vertically around the text center.
        if (fm != null) {
            // Example: ascent -28 and descent 8 give center -10; with fontSize 30, the needed
            // range is -25..5, so fm.ascent only moves if it is above -25 and fm.descent only if
            // it is below 5.
            int center = (paint.getFontMetricsInt().ascent + paint.getFontMetricsInt().descent) / 2;
            int min = Math.min(fm.ascent, center - ((int) this.fontSize) / 2);
            fm.ascent = min;
            fm.top = min;
            int max = Math.max(fm.descent, center + (((int) this.fontSize) / 2));
            fm.descent = max;
            fm.bottom = max;
        }
        return (int) this.width;
    }
}
