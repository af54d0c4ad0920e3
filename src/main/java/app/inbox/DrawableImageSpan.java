/*
 * Inline replacement span that draws a BitmapDrawable at the size of its bounds, centred on the
 * midpoint of the font's ascent and descent rather than sitting on the baseline.
 */
package app.inbox;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.ReplacementSpan;

/**
 * Span that draws a bitmap vertically centred on the text line.
 */
public final class DrawableImageSpan extends ReplacementSpan {
    public final BitmapDrawable drawable;

    public DrawableImageSpan(BitmapDrawable bitmapDrawable) {
        this.drawable = bitmapDrawable;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Ascent is negative, so this is the ascent–descent midpoint measured from baseline y; for
        // example, ascent -20, descent 6 and y 100 give 93.
        float centerY = ((fontMetricsInt.descent + fontMetricsInt.ascent) / 2.0f) + y;
        int save = canvas.save();
        BitmapDrawable drawable = this.drawable;
        // Subtracting bounds.left and bounds.top cancels the drawable's own offset; with height 30
        // and top 0, the image starts at 93 - 15 = 78.
        canvas.translate(x - drawable.getBounds().left, (centerY - (drawable.getBounds().height() / 2.0f)) - drawable.getBounds().top);
        drawable.draw(canvas);
        // Restoring to the saved count keeps the translation from affecting later drawing on the
        // same canvas.
        canvas.restoreToCount(save);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        BitmapDrawable bitmapDrawable = this.drawable;
        // The metrics object is null when only the width is requested, and then the line height is
        // left unchanged.
        if (fontMetricsInt != null) {
            // Grow the line metrics so the centred bitmap fits.
            Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
            float center = (fontMetricsInt2.descent + fontMetricsInt2.ascent) / 2.0f;
            int floor = (int) ((float) Math.floor(center - (bitmapDrawable.getBounds().height() / 2.0f)));
            int ceil = (int) ((float) Math.ceil((bitmapDrawable.getBounds().height() / 2.0f) + center));
            // Example with ascent -20, descent 6 and height 30: floor gives -22 and ceil gives 8,
            // widening ascent to -22 and descent to 8; a short bitmap keeps the font's own values.
            fontMetricsInt.ascent = Math.min(fontMetricsInt2.ascent, floor);
            fontMetricsInt.descent = Math.max(fontMetricsInt2.descent, ceil);
            fontMetricsInt.top = Math.min(fontMetricsInt2.top, fontMetricsInt.ascent);
            fontMetricsInt.bottom = Math.max(fontMetricsInt2.bottom, fontMetricsInt.descent);
            fontMetricsInt.leading = fontMetricsInt2.leading;
        }
        return bitmapDrawable.getBounds().width();
    }
}
