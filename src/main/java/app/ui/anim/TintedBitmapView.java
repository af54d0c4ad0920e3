package app.ui.anim;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws a base bitmap with an overlay bitmap tinted by a chosen color and centred on top of it.
 */
public final class TintedBitmapView extends AppCompatImageView {

	public static final Paint tintPaint = new Paint(3);


	public static final Canvas tintCanvas = new Canvas();


	/**
	 * Both bitmaps are static, so they are decoded once and shared by every instance. The resource
	 * ids of the first instance to call setColor decide them for all later instances.
	 */
	public static Bitmap baseBitmap;


	public static Bitmap overlayBitmap;


	public int baseResId;


	public int overlayResId;

	public final void setColor(int color) {
		if (overlayBitmap == null) {
			overlayBitmap = BitmapFactory.decodeResource(getResources(), overlayResId);
		}
		if (baseBitmap == null) {
			baseBitmap = BitmapFactory.decodeResource(getResources(), baseResId);
		}
		Bitmap base = baseBitmap;
		Intrinsics.checkNotNull(base);
		int width = base.getWidth();
		int height = base.getHeight();
		Bitmap tinted = null;
		Bitmap created = null;
		// If allocation fails, the error is printed and the current image is left as it was.
		try {
			created = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (created != null) {
			Canvas canvas = tintCanvas;
			canvas.setBitmap(created);
			Paint paint = tintPaint;
			// The base is drawn before the color filter is set, so only the overlay is tinted.
			canvas.drawBitmap(base, 0.0f, 0.0f, paint);
			// the overlay is tinted with the given color and centred on the base
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
			Bitmap overlay = overlayBitmap;
			int baseWidth = base.getWidth();
			Intrinsics.checkNotNull(overlay);
			// For example, a base 100 px wide and an overlay 60 px wide give left = 20.
			float left = (baseWidth - overlay.getWidth()) / 2.0f;
			float top = (base.getHeight() - overlay.getHeight()) / 2.0f;
			canvas.drawBitmap(overlay, left, top, paint);
			// The paint and canvas are shared statics, so the filter is cleared and the bitmap
			// detached before the next call.
			paint.setColorFilter(null);
			canvas.setBitmap(null);
			tinted = created;
		}
		if (tinted != null) {
			setImageDrawable(new BitmapDrawable(getResources(), tinted));
		}
	}

	public final void setDrawable(BitmapDrawable bitmapDrawable) {
		setImageDrawable(bitmapDrawable);
	}

	public TintedBitmapView(Context context) {
		super(context);
	}
}
