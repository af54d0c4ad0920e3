/*
 * Draws a bundled login photo, decoded once at construction, scaled to cover the bounds and
 * darkened by a translucent black fill over the canvas. The photo is scaled by the larger of the
 * two bound ratios and placed with its top on the top edge, at a fixed offset from the horizontal
 * center.
 */
package app.login;


import com.brinobex.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;


public final class LoginPhotoDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint;

    public LoginPhotoDrawable(Context context) {
        // Decoded once here and reused on every draw.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.login_photo);
        this.paint = new Paint(3);
    }

    @Override
    public void draw(Canvas canvas) {
        // Scale the photo so it covers the bounds, then darken it with a translucent overlay.
        RectF bounds = new RectF(getBounds());
        float scaleX = bounds.width() / 440.0f;
        float scaleY = bounds.height() / 956.0f;
        // Taking the larger ratio makes the photo at least as large as the bounds on both axes.
        // For bounds 440 by 1912, scaleX is 1 and scaleY is 2, so scale is 2 and the photo is
        // drawn 1076 by 1912.
        float scale = Math.max(scaleX, scaleY);
        float centerX = bounds.centerX();
        // The photo sits off-center. With scale 1 and centerX 220, left is -91 and right is 447,
        // so the photo overflows the left edge by 91 pixels and the right edge by 7.
        float left = centerX - (311 * scale);
        float top = bounds.top;
        RectF dst = new RectF(left, top, (538 * scale) + left, (956 * scale) + top);
        // A null source rectangle draws the whole bitmap stretched into dst.
        canvas.drawBitmap(this.bitmap, null, dst, this.paint);
        // drawColor tints the whole clip, not just dst.
        canvas.drawColor(0x4D000000);
    }

    @Override
    public int getOpacity() {
        return -1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
