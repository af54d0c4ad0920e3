/*
 * Replaces a span of text with a filled rounded square that shows a number in bold white, centred
 * on the vertical middle of the surrounding text. getSize reports the square's width and widens
 * the line's font metrics so the badge is not clipped, and draw paints the square and then the
 * label inside it.
 */
package app.callbacks2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 绘制带数字的圆角徽章，与文字垂直居中对齐。
 */
public final class BadgeSpan extends ReplacementSpan {
    private final int number;
    private final int color;
    /**
     * Side length of the square badge in pixels; it also sets the corner radius and the label text
     * size.
     */
    private final float size;

    public BadgeSpan(final int number, final float size, final int color) {
        this.number = number;
        this.color = color;
        this.size = size;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // A copy is used so that the colour, style and size changes below do not leak into the
        // paint used for the rest of the text.
        Paint badgePaint = new Paint(paint);
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(color);
        badgePaint.setStyle(Paint.Style.FILL);
        // Ascent is negative and descent positive, so y plus half their sum is the middle of the
        // text. For example, ascent -20, descent 5 and y 100 give 92.5; with size 24 the square
        // runs from 80.5 to 104.5 and its corner radius is 6.
        float size = paint.getFontMetrics().ascent + paint.getFontMetrics().descent;
        float v = (float) 2;
        float baseline = ((float) y) + (size / v);
        float corner = this.size / (float) 4;
        canvas.drawRoundRect(x, baseline - (this.size / v), x + this.size, baseline + (this.size / v), corner, corner, badgePaint);
        // 处理编号的内部
        badgePaint.setColor(-1);
        badgePaint.setTextSize(this.size * 0.72f);
        badgePaint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        String label = String.valueOf(this.number);
        float w = badgePaint.measureText(label);
        // Centres the label horizontally inside the square.
        float tx = x + (this.size - w) / v;
        // Places the label's baseline so that its own ascent and descent are centred on the same
        // middle line as the square.
        float ty = baseline - (badgePaint.getFontMetrics().ascent + badgePaint.getFontMetrics().descent) / v;
        canvas.drawText(label, tx, ty, badgePaint);
    }

    /**
     * 回覆幅度。
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        float w = size;
        if (fm != null) {
            float h = size;
            float originAscent = (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / (float) 2;
            // The metrics are relative to the baseline. With ascent -20 and descent 5 the middle
            // is -7.5, so a size of 24 needs an ascent of at least floor(-19.5) = -20 and a
            // descent of at least ceil(4.5) = 5; existing larger values are kept.
            fm.ascent = Math.min(fm.ascent, (int) (float) Math.floor(originAscent - (h / (float) 2)));
            fm.descent = Math.max(fm.descent, (int) (float) Math.ceil(originAscent + (h / (float) 2)));
            fm.top = Math.min(fm.top, fm.ascent);
            fm.bottom = Math.max(fm.bottom, fm.descent);
        }
        // The width is the badge size rounded up, such as 24.3 becoming 25.
        return (int) (float) Math.ceil(w);
    }

}
