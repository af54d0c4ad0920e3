/*
 * Draws a level number in a gradient rounded box with a crest over its left end, scaled from a
 * fixed 48 by 30 design grid to the view's actual size. setValue stores the number, updates the
 * accessibility text and requests a redraw; onDraw draws nothing while the value is null.
 */
package app.inbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.text.StringFormatter;
import app.ui.FontApplier;
import com.brinobex.voice.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wealth-level badge of the visitors list: a gradient rounded box with the level
 * number, overlaid by a crest bitmap.
 */
public final class WealthLevelView extends View {

    /**
     * Decoded once per instance at construction, so each badge holds its own crest bitmap.
     */
    public final Bitmap crestBitmap =
        BitmapFactory.decodeResource(getResources(), R.drawable.visitor_level_crest);

    public Integer value;

    /**
     * One paint is reused for the box, the text and the crest. Each draw resets the shader, color
     * and text size before using them, so earlier draws do not carry over.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public WealthLevelView(final Context context) {
        super(context);
    }

    /**
     * Set the level to render; {@code null} leaves the view blank.
     */
    public final void setValue(final Integer value) {
        this.value = value;
        setContentDescription(value != null ? StringFormatter.format(value.intValue(), "财富等级") : null);
        invalidate();
    }

    public final Integer getValue() {
        return this.value;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (value == null) {
            return;
        }
        final int level = value;

        // Paired with restoreToCount at the end so the scale does not carry over into later
        // drawing on this canvas.
        final int saved = canvas.save();
        // Drawing coordinates are given in a 48x30 design space
        canvas.scale(getWidth() / 48f, getHeight() / 30f);

        final float boxLeft = 12.82f;
        final float boxTop = 9.55f;
        final float boxRight = 47.91f;
        final float boxBottom = 22.73f;
        final float boxRadius = 7.18f;

        paint.setShader(new LinearGradient(
            13f, 22f, 48f, 10f, 0xFF1188EA, 0xFF014FD5, Shader.TileMode.CLAMP));
        final RectF rect = new RectF(boxLeft, boxTop, boxRight, boxBottom);
        canvas.drawRoundRect(rect, boxRadius, boxRadius, paint);

        paint.setShader(null);
        paint.setColor(0xFFFFFFFF);
        paint.setTypeface(FontApplier.typefaceFor(700, false));
        paint.setTextSize(10f);
        paint.setTextAlign(Paint.Align.RIGHT);

        final String text = String.valueOf(level);
        final float maxTextWidth = 20f;
        // Text wider than 20 units shrinks in proportion; for example, a width of 25 units gives
        // 20 / 25 × 10 = 8 as the new size.
        if (paint.measureText(text) > maxTextWidth) {
            final float textSize = paint.getTextSize();
            paint.setTextSize(maxTextWidth / paint.measureText(text) * textSize);
        }

        // Vertically center the text on the box's middle line
        final float textY = 16.14f - (paint.descent() + paint.ascent()) / 2f;
        // Right alignment fixes the last digit at x 41.55, so longer numbers grow to the left.
        canvas.drawText(text, 41.55f, textY, paint);

        final RectF crestRect = new RectF(0f, 3.22f, 30f, 26.77f);
        // Drawn last so the crest, which spans x 0 to 30, overlaps the box that starts at 12.82.
        canvas.drawBitmap(crestBitmap, null, crestRect, paint);

        canvas.restoreToCount(saved);
    }
}
