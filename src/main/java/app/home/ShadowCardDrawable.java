package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShadowCardDrawable extends Drawable {

	public final float radius;


	public final Paint shadowPaint;

	public ShadowCardDrawable(float radius) {
		this.radius = radius;
		Paint paint = new Paint(1);
		paint.setColor(-1);
		// The shadow blur is 7×radius and its downward offset is 4×radius. The color 218103808 is
		// 0x0D000000, black at alpha 13/255.
		paint.setShadowLayer(7 * radius, 0.0f, 4 * radius, 218103808);
		this.shadowPaint = paint;
	}

	@Override
	public final void draw(Canvas canvas) {
		Intrinsics.checkNotNullParameter(canvas, "canvas");
		RectF rectF = new RectF(getBounds());
		float radius = this.radius;
		// radius acts as a scale factor, so the corners are 16×radius.
		canvas.drawRoundRect(rectF, 16 * radius, 16 * radius, this.shadowPaint);
	}

	@Override
	public final int getOpacity() {
		// -3 is PixelFormat.TRANSLUCENT.
		return -3;
	}

	@Override
	public final void setAlpha(int alpha) {
		this.shadowPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		this.shadowPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}
}
