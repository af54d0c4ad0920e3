/*
 * Draws a level crest: a background image with a crest image centered at the top, both scaled to
 * the drawable's width. The constructor maps the level to a bucket and loads both bitmaps by name
 * once. draw only places them and skips either one that is null. Alpha and the color filter go to
 * the single shared paint and trigger a redraw.
 */
package app.tornerix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import cache.BitmapLruCache;

import app.verify.VerifyManager;
import kotlin.jvm.internal.Intrinsics;

public final class CrestDrawable extends Drawable {
    public static final BitmapLruCache cacheConfig = new BitmapLruCache(8388608, 2);
    public final Bitmap backgroundBitmap;
    public final Bitmap crestBitmap;
    public final Paint paint;

    public CrestDrawable(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        int bucket = LevelBadgeRenderer.getLevelBucket(i);
        // getLevelBucket gives 0 to 7. Capping at 6 makes levels 70 and above share the bucket-6
        // images, so level 75 loads "background_6".
        bucket = bucket > 6 ? 6 : bucket;
        this.backgroundBitmap = VerifyManager.loadLevelArrival(context, "background_" + bucket);
        this.crestBitmap = VerifyManager.loadLevelArrival(context, "crest_" + bucket);
        // Flag 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, which smooths the scaled bitmaps.
        Paint paint = new Paint(3);
        paint.setDither(true);
        this.paint = paint;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // One design unit is a 336th of the bounds width, so bounds 672 px wide give 2.0.
        float width = ((float) getBounds().width()) / 336.0f;
        Paint paint = this.paint;

        Bitmap bgBitmap = this.backgroundBitmap;
        if (bgBitmap != null) {
            // The background starts 8 units below the top (16 px at scale 2.0), while the crest
            // starts at the top itself.
            float dp8 = 8.0f * width;
            RectF bgRect = new RectF(getBounds().left, getBounds().top + dp8, getBounds().right, getBounds().bottom);
            canvas.drawBitmap(bgBitmap, null, bgRect, paint);
        }

        Bitmap crestBmp = this.crestBitmap;
        if (crestBmp != null) {
            // The crest is drawn at a third of its pixel size times the scale, centered
            // horizontally. A 300 by 150 bitmap at scale 2.0 becomes 200 by 100.
            float crestW = (((float) crestBmp.getWidth()) / 3.0f) * width;
            float crestH = (((float) crestBmp.getHeight()) / 3.0f) * width;
            float crestLeft = getBounds().exactCenterX() - (crestW / 2.0f);
            float crestTop = getBounds().top;
            RectF crestRect = new RectF(crestLeft, crestTop, crestLeft + crestW, crestTop + crestH);
            canvas.drawBitmap(crestBmp, null, crestRect, paint);
        }
    }

    @Override
    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }
}
