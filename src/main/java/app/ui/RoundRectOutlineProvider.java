/*
 * Outline provider that outlines a view as a rounded rectangle spanning its full bounds, with the
 * corner radius given at construction.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import kotlin.jvm.internal.Intrinsics;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundRectOutlineProvider(float f) {
        this.radius = f;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        // Width and height are clamped to at least 1 pixel, so an unmeasured 0 by 0 view still
        // gets a 1 by 1 outline.
        int width = view.getWidth();
        if (width < 1) {
            width = 1;
        }
        int height = view.getHeight();
        if (height < 1) {
            height = 1;
        }
        outline.setRoundRect(0, 0, width, height, this.radius);
    }
}
