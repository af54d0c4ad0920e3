/*
 * An image span that draws its drawable centred on the text line instead of sitting on the
 * baseline. It also widens the line's font metrics, so a drawable taller than the text is not
 * clipped.
 */
package app.barrage.ui2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");

        // Restoring to the saved count undoes the translate even if drawing throws, so later spans
        // draw in the right place.
        int saveCount = canvas.save();
        try {
            // Center the drawable vertically on the text line
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int textCenterY = (metrics.descent + metrics.ascent) / 2;
            int drawableHeight = getDrawable().getBounds().height();

            // Worked: ascent -28 and descent 8 give a centre 10 above baseline y, so a 40 px
            // drawable is shifted to y-10-20 and its middle sits at y-10.
            canvas.translate(x, y + textCenterY - (drawableHeight / 2));
            getDrawable().draw(canvas);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");

        // The width is the bounds' right edge, which equals the drawable width only when its left
        // bound is zero.
        int width = getDrawable().getBounds().right;

        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int drawableHeight = getDrawable().getBounds().height();
            int textHeight = metrics.descent - metrics.ascent;
            // Half the extra height goes above and half below the text; a 40 px drawable on 36 px
            // text gives offset 2, while a shorter drawable gives a negative offset and a tighter
            // line.
            int yOffset = (drawableHeight - textHeight) / 2;

            fm.ascent = metrics.ascent - yOffset;
            fm.top = metrics.top - yOffset;
            fm.bottom = metrics.descent + yOffset;
            fm.descent = metrics.descent + yOffset;
        }

        return width;
    }
}
