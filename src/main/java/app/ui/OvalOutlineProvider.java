/*
 * Outline provider that gives a view an oval outline across its full bounds. The mode from the
 * constructor picks the branch: mode 0 clamps width and height to at least 1 pixel, while every
 * other mode uses the raw size.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import kotlin.jvm.internal.Intrinsics;

public final class OvalOutlineProvider extends ViewOutlineProvider {
    public final int mode;

    public OvalOutlineProvider(int i) {
        this.mode = i;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                // Clamping keeps the oval non-empty while the view is unmeasured; e.g. a 0 by 40
                // view gets a 1 by 40 oval.
                int width = view.getWidth();
                if (width < 1) {
                    width = 1;
                }
                int height = view.getHeight();
                outline.setOval(0, 0, width, height >= 1 ? height : 1);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                // Raw size is used, so a view of zero width or height gets an empty outline here.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                break;
            case 2:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                break;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                break;
        }
    }
}
