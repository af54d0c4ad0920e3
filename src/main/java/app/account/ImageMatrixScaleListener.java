/*
 * One-shot layout listener that places the given ImageView's drawable by image matrix, using one
 * of three hard-coded factor rows picked by position. Position must be 1 to 3, or get throws
 * IndexOutOfBoundsException.
 */
package app.account;

import kotlin.collections.CollectionsKt;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

public final class ImageMatrixScaleListener implements View.OnLayoutChangeListener {
    public final int position;
    public final ImageView imageView;

    public ImageMatrixScaleListener(int position, ImageView imageView) {
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first makes the matrix apply once, at the first layout change.
        view.removeOnLayoutChangeListener(this);
        // Per position: x scale, y scale, x offset, y offset, all relative to the view size
        float[] factors = (float[]) CollectionsKt.listOf(new float[][]{{1.1275f, 1.9274f, -0.065f, -0.3825f}, {1.2925f, 2.2094f, -0.1925f, -0.5833f}, {1.195f, 1.7604f, -0.085f, -0.3417f}}).get(this.position - 1);
        Matrix matrix = new Matrix();
        ImageView image = this.imageView;
        // Each axis is scaled so the drawable spans factor × view size: view width 400 and
        // intrinsic width 200 give 1.1275 × 400 / 200 ≈ 2.255, a drawn width of 451 px, which the
        // next line shifts by -0.065 × 400 = -26 px.
        matrix.setScale((factors[0] * ((float) image.getWidth())) / ((float) image.getDrawable().getIntrinsicWidth()), (factors[1] * ((float) image.getHeight())) / ((float) image.getDrawable().getIntrinsicHeight()));
        matrix.postTranslate(((float) image.getWidth()) * factors[2], ((float) image.getHeight()) * factors[3]);
        image.setImageMatrix(matrix);
    }
}
