package shape;

import C4.g;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * One Rect is reused across calls, so computing the outline allocates nothing new.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect outlineRect = new Rect();
    public final ShapeableImageView imageView;

    public ShapeOutlineProvider(ShapeableImageView shapeableImageView) {
        this.imageView = shapeableImageView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView imageView2 = this.imageView;
        // No outline is written while k is null.
        if (imageView2.k == null) {
            return;
        }
        // j is built from k once and reused on later calls.
        if (imageView2.j == null) {
            imageView2.j = new g(imageView2.k);
        }
        RectF destination = imageView2.d;
        // The float rect d is rounded to whole pixels before it becomes the bounds.
        destination.round(this.outlineRect);
        imageView2.j.setBounds(this.outlineRect);
        imageView2.j.getOutline(outline);
    }
}
