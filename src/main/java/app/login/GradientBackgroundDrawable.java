/*
 * Background drawable that fills its bounds with a vertical linear gradient, then overlays a faint
 * texture bitmap. The texture is sized against a 440-unit design width so it scales with the drawn
 * width. compact shortens the gradient to the upper 48% of the height.
 */
package app.login;


import com.brinobex.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;


public final class GradientBackgroundDrawable extends Drawable {
    public final boolean compact;
    public final Paint paint;
    public final Bitmap texture;

    public GradientBackgroundDrawable(Context context, boolean compact) {
        this.compact = compact;
        this.texture = BitmapFactory.decodeResource(context.getResources(), R.drawable.login_texture);
        // Flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, so the scaled texture is smoothed.
        this.paint = new Paint(3);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rectF = new RectF(getBounds());
        // Design-unit scale; for example, a 1100 px wide bounds gives 2.5 px per unit.
        float scale = rectF.width() / 440.0f;
        Paint paint = this.paint;
        float top = rectF.top;
        // With CLAMP tiling, everything below the gradient's end (48% of the height when compact)
        // is filled with the end color.
        float f = this.compact ? 0.48f : 1.0f;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        paint.setShader(new LinearGradient(0.0f, top, 0.0f, (f * rectF.height()) + top, -11280, -1, tileMode));
        canvas.drawRect(rectF, paint);
        // The shader is cleared first so the bitmap is drawn with plain paint at the lowered
        // alpha.
        paint.setShader(null);
        paint.setAlpha(38);
        // The target extends 35 units left of and 12 units above the bounds, and is 545 by 968
        // units. The texture therefore overhangs the edges; at scale 2 its left edge sits 70 px
        // outside.
        RectF textureDest = new RectF(rectF.left - (35.0f * scale), rectF.top - (12.0f * scale), rectF.left + (510.0f * scale), rectF.top + (956.0f * scale));
        canvas.drawBitmap(this.texture, null, textureDest, this.paint);
        // Alpha is restored so the next draw's gradient is painted fully opaque.
        paint.setAlpha(255);
    }

    /**
     * Alpha and color filter requests are ignored; the drawable always paints with its fixed
     * values.
     */
    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // -1 is PixelFormat.OPAQUE.
        return -1;
    }
}
