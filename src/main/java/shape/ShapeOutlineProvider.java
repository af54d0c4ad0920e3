package shape;

import app.ui.support.HiddenMembers;

import com.google.android.material.shape.MaterialShapeDrawable;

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
        // No outline is written while the shape appearance model is null.
        if (imageView2.getShapeAppearanceModel() == null) {
            return;
        }
        // The view's shadow drawable is built from the model once and reused on later calls.
        if (HiddenMembers.read(imageView2, ShapeableImageView.class, "shadowDrawable") == null) {
            HiddenMembers.write(imageView2, ShapeableImageView.class, "shadowDrawable", new MaterialShapeDrawable(imageView2.getShapeAppearanceModel()));
        }
        RectF destination = (RectF) HiddenMembers.read(imageView2, ShapeableImageView.class, "destination");
        // The float rect destination is rounded to whole pixels before it becomes the bounds.
        destination.round(this.outlineRect);
        MaterialShapeDrawable shadowDrawable = (MaterialShapeDrawable) HiddenMembers.read(imageView2, ShapeableImageView.class, "shadowDrawable");
        shadowDrawable.setBounds(this.outlineRect);
        shadowDrawable.getOutline(outline);
    }
}
