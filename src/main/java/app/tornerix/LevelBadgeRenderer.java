/*
 * Loads and draws wealth or charm level badges from PNG assets. loadBadgeBitmap maps the level to
 * a bucket of ten levels and picks a power-of-two sample size for the wanted width. It caches each
 * decoded bitmap under its path and sample size. drawBadge gets the bitmap that way, maps a fixed
 * 527 by 330 design space onto the bounds, and draws the badge with the level number over it.
 * Failed loads are not cached, so a later call tries again.
 */
package app.tornerix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.InputStream;

import cache.BitmapLruCache;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class LevelBadgeRenderer {
    public static final BitmapLruCache badgeCache;

    static {
        BitmapLruCache cache = new BitmapLruCache(16777216, 3);
        badgeCache = cache;
    }

    /**
     * Load a level badge bitmap from assets.
     */
    public static Bitmap loadBadgeBitmap(Context context, boolean isWealth, int level, int targetWidthPx) {
        Intrinsics.checkNotNullParameter(context, "context");
        int bucket = getLevelBucket(level);
        String suffix = isWealth ? "wealth" : "charm";
        String assetPath = "level_badges/" + suffix + "_" + bucket + ".png";
        // A width of zero or less falls back to 96 dp, which is 288 px at density 3.
        int width = targetWidthPx > 0 ? targetWidthPx : (int) (96 * context.getResources().getDisplayMetrics().density);

        // Calculate sample size
        int minWidth = width < 1 ? 1 : width;
        int sampleSize = 1;
        // The sample size doubles while 1581 divided by the next size still reaches the target.
        // For 288 px, 790 and 395 pass and 197 fails, so the sample size is 4.
        while (1581 / (sampleSize * 2) >= minWidth) {
            sampleSize *= 2;
        }

        // The key includes the sample size, so one asset decoded at two sizes is cached twice, for
        // example "level_badges/wealth_2.png@4".
        String cacheKey = assetPath + "@" + sampleSize;
        Bitmap cached = (Bitmap) badgeCache.get(cacheKey);
        if (cached != null) return cached;

        // Load from assets and cache
        Bitmap bmp;
        // Any failure, such as a missing asset or a failed decode, yields null instead of an
        // exception.
        try (InputStream stream = context.getAssets().open(assetPath)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize;
            opts.inScaled = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bmp = BitmapFactory.decodeStream(stream, null, opts);
        } catch (Throwable e) {
            bmp = null;
        }
        if (bmp != null) {
            badgeCache.put(cacheKey, bmp);
        }
        return bmp;
    }

    /**
     * Draw a level badge onto a canvas within the given bounds.
     */
    public static void drawBadge(Context context, Canvas canvas, boolean isWealth, int level, RectF bounds, Paint basePaint, float density) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(basePaint, "paint");

        int widthPx = (int) bounds.width();
        Bitmap badge = loadBadgeBitmap(context, isWealth, level, widthPx);
        if (badge == null) return;

        // Drawing until restore uses 527 by 330 units. restore undoes the translate and scale for
        // the caller.
        canvas.save();
        float scaleX = bounds.width() / 527.0f;
        float scaleY = bounds.height() / 330.0f;
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(scaleX, scaleY);

        float badgeW = 527.0f;
        float badgeH = 330.0f;
        RectF destRect = new RectF(0.0f, 0.0f, badgeW, badgeH);

        // The paint is copied, so the filter and dither settings do not change the caller's paint.
        Paint bitmapPaint = new Paint(basePaint);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        canvas.drawBitmap(badge, null, destRect, bitmapPaint);

        // Draw level text
        int safeLevel = level < 0 ? 0 : level;
        String levelText = String.valueOf(safeLevel);
        Paint textPaint = new Paint(1);
        textPaint.setColor(-1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Density is clamped to the range 1 to 1.3, so the text size stays between 80 and 104
        // units.
        textPaint.setTextSize(80.0f * RangesKt.coerceIn(density, 1.0f, 1.3f));
        textPaint.setTypeface(basePaint.getTypeface());

        // Text wider than 170 units shrinks in proportion: a measured width of 200 scales the size
        // by 0.85.
        float maxTextWidth = ((float) 34) * 5.0f;
        if (textPaint.measureText(levelText) > maxTextWidth) {
            float scaled = textPaint.getTextSize() * (maxTextWidth / textPaint.measureText(levelText));
            textPaint.setTextSize(scaled);
        }

        // Ascent is negative and descent positive, so subtracting their mean centers the text
        // vertically on y 177.5.
        float cy = 177.5f - ((textPaint.descent() + textPaint.ascent()) / 2.0f);
        canvas.drawText(levelText, 420.0f, cy, textPaint);
        canvas.restore();
    }

    /**
     * Each bucket covers ten levels, with negative levels counted as 0 and a cap of 7: -3 gives 0,
     * 45 gives 4 and 99 gives 7.
     */
    public static int getLevelBucket(int level) {
        int safeLevel = level < 0 ? 0 : level;
        int bucket = safeLevel / 10;
        return bucket > 7 ? 7 : bucket;
    }
}
