/*
 * Replaces its text range with a badge: a fixed-size icon centred on the text line, with an
 * upper-cased label centred on top in its own size and colour and drawn bold. The span's width is
 * the icon width plus padding. getSize enlarges the line metrics the way EmojiImageSpan does, so a
 * tall icon fits. The characters the span covers are not drawn; only label appears.
 */
package app.barrage.ui2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiTagSpan extends ReplacementSpan {

    public final String label;
    public final int textColor;
    public final float textSize;
    public final Drawable icon;
    public final int iconWidth;
    public final int iconHeight;
    public final int padding;
    public final boolean shifted;

    public EmojiTagSpan(String label, int textColor, float textSize, Drawable icon, int iconWidth, int iconHeight, int padding, boolean shifted) {
        Intrinsics.checkNotNullParameter(label, "text");
        this.label = label;
        this.textColor = textColor;
        this.textSize = textSize;
        this.icon = icon;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.padding = padding;
        this.shifted = shifted;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");

        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int textCenterY = (metrics.descent + metrics.ascent) / 2 + y;
        int iconTop = textCenterY - iconHeight / 2;
        if (shifted) {
            // When shifted, the padding is placed before the icon; otherwise the reserved padding
            // stays as trailing space after it.
            x += (float) padding;
        }
        int currX = (int) x;

        // Bounds follow the current x and line on every draw, since the badge's position changes
        // with each call.
        icon.setBounds(currX, iconTop, currX + iconWidth, iconTop + iconHeight);
        icon.draw(canvas);

        // The shared paint's size and colour are saved here and restored at the end so text after
        // the span is unaffected; fake bold is simply switched off afterwards.
        float originalTextSize = paint.getTextSize();
        int originalColor = paint.getColor();

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setFakeBoldText(true);

        // Locale.ROOT keeps upper-casing the same whatever the device language.
        String upperLabel = label.toUpperCase(java.util.Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperLabel, "toUpperCase(...)");

        // Centring: a 60 px icon with a 40 px wide label gives an x offset of 10; the baseline
        // sits half the paint's ascent plus descent below the icon's middle, so the glyphs centre
        // vertically.
        float textOffsetX = ((float) iconWidth - paint.measureText(upperLabel)) / 2.0f;
        float baselineY = (((float) (iconHeight / 2) + (float) iconTop) - (paint.descent() + paint.ascent()) / 2.0f);

        String upperLabel2 = label.toUpperCase(java.util.Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperLabel2, "toUpperCase(...)");
        canvas.drawText(upperLabel2, textOffsetX + x, baselineY, paint);

        paint.setTextSize(originalTextSize);
        paint.setColor(originalColor);
        paint.setFakeBoldText(false);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");

        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int textHeight = metrics.descent - metrics.ascent;
            // Same metric widening as the image span, using iconHeight: a 40 px icon on 36 px text
            // pushes ascent up by 2 and descent down by 2.
            int yOffset = (iconHeight - textHeight) / 2;
            fm.ascent = metrics.ascent - yOffset;
            fm.top = metrics.top - yOffset;
            fm.bottom = metrics.descent + yOffset;
            fm.descent = metrics.descent + yOffset;
        }
        // The reserved width is icon plus padding whether or not shifted is set.
        return iconWidth + padding;
    }
}
