/*
 * Image view that draws its image inside a rounded rectangle with a 12 dp radius. onSizeChanged
 * rebuilds the clip path for the current size, and onDraw applies it. The background is drawn
 * before onDraw and is not clipped by the path, so it uses a GradientDrawable with the same radius
 * to match.
 */
package app.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedImageView extends AppCompatImageView {
    /**
     * 12 dp in pixels, and the same value is used for the background corners and the clip path.
     */
    public final float r = getResources().getDisplayMetrics().density * 12f;
    public final Path clip = new Path();

    public RoundedImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.rgb(241, 246, 254));
        bg.setCornerRadius(r);
        setBackground(bg);
        com.bumptech.glide.c_2.m(this, 12f);
    }

    @Override public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        clip.reset();
        clip.addRoundRect(0f, 0f, w, h, r, r, Path.Direction.CW);
    }

    @Override public final void onDraw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "canvas");
        // Saving and restoring around the draw keeps the clip from affecting anything drawn after
        // the image.
        int save = c.save();
        c.clipPath(clip);
        super.onDraw(c);
        c.restoreToCount(save);
    }
}
