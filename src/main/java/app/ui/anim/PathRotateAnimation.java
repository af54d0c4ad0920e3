package app.ui.anim;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the animated view along a path and spins the target up to maxRotation. It also pops the
 * target's scale and fades the view out.
 */
public final class PathRotateAnimation extends Animation {

	public final float maxRotation;


	public final TintedBitmapView target;


	public final PathMeasure pathMeasure;


	public final float pathLength;

	public PathRotateAnimation(Path path, float maxRotation, View parent, TintedBitmapView target) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		this.maxRotation = maxRotation;
		this.target = target;
		this.pathMeasure = new PathMeasure(path, false);
		this.pathLength = this.pathMeasure.getLength();
		// 1 is View.LAYER_TYPE_SOFTWARE, so from construction on the parent is drawn in software.
		parent.setLayerType(1, null);
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation transformation) {
		float scale;
		double value;
		Intrinsics.checkNotNullParameter(transformation, "transformation");
		Matrix matrix = transformation.getMatrix();
		// Flag 1 is PathMeasure.POSITION_MATRIX_FLAG, which gives translation only. Rotation comes
		// from setRotation instead.
		this.pathMeasure.getMatrix(interpolatedTime * this.pathLength, matrix, 1);
		TintedBitmapView tintedBitmapView = this.target;
		tintedBitmapView.setRotation(this.maxRotation * interpolatedTime);
		// This assumes a 3000 ms duration: 200 ms is t≈0.0667 and 300 ms is t=0.1.
		float elapsed = interpolatedTime * 3000.0f;
		// grow quickly past full size, settle back to full size, then hold
		if (elapsed < 200.0f) {
			// The scale rises linearly from 0.2 at t=0 to 1.1 at t≈0.0667.
			value = (((interpolatedTime - 0.0d) / 0.06666667014360428d) * 0.9000000208616257d) + 0.20000000298023224d;
			scale = (float) value;
		} else if (!(elapsed < 300.0f)) {
			scale = 1.0f;
		} else {
			// The scale falls linearly from 1.1 to 1.0 at t=0.1.
			value = (((interpolatedTime - 0.06666667014360428d) / 0.03333333134651184d) * (-0.10000002384185791d)) + 1.100000023841858d;
			scale = (float) value;
		}
		tintedBitmapView.setScaleX(scale);
		tintedBitmapView.setScaleY(scale);
		transformation.setAlpha(1.0f - interpolatedTime);
	}
}
