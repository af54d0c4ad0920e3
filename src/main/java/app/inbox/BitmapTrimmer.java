/*
 * Trims transparent margins from a bitmap inside a Kotlin coroutine body: create rebinds the
 * captured bitmap to a new continuation, invoke runs create and then invokeSuspend, and
 * invokeSuspend does the whole scan without suspending.
 */
package app.inbox;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

public final class BitmapTrimmer extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Bitmap bitmap;

	public BitmapTrimmer(Bitmap bitmap, Continuation continuation) {
		super(2, continuation);
		this.bitmap = bitmap;
	}

	@Override // SuspendLambda
	public final Continuation create(Object value, Continuation completion) {
		return new BitmapTrimmer(this.bitmap, completion);
	}

	@Override // Function2
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((BitmapTrimmer) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	// Crops the bitmap to the bounds of its pixels with alpha >= 8; null when there are none.
	@Override // SuspendLambda
	public final Object invokeSuspend(Object value) {
		Bitmap bitmap;
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(value);
		Bitmap source = this.bitmap;
		Intrinsics.checkNotNullParameter(source, "source");
		// A bitmap with no alpha channel cannot have transparent margins, so the source is
		// returned unchanged.
		if (source.hasAlpha()) {
			// width and height become the running minimum x and y of qualifying pixels; rows are
			// scanned top to bottom, so the last row with a hit is the bottom edge.
			int width = source.getWidth();
			int height = source.getHeight();
			int rowWidth = source.getWidth();
			int[] pixels = new int[rowWidth];
			int rowCount = source.getHeight();
			int maxX = -1;
			int maxY = -1;
			for (int y = 0; y < rowCount; y++) {
				source.getPixels(pixels, 0, rowWidth, 0, y, rowWidth, 1);
				for (int x = 0; x < rowWidth; x++) {
					if (Color.alpha(pixels[x]) >= 8) {
						width = Math.min(width, x);
						height = Math.min(height, y);
						maxX = Math.max(maxX, x);
						maxY = y;
					}
				}
			}
			// If maxX is still -1, no pixel reached alpha 8. Example: visible pixels only at (2,3)
			// and (5,7) give a 4×5 crop starting at x 2, y 3.
			if (maxX < width) {
				bitmap = null;
			} else {
				bitmap = Bitmap.createBitmap(source, width, height, (maxX - width) + 1, (maxY - height) + 1);
			}
		} else {
			bitmap = source;
		}
		return bitmap;
	}
}
