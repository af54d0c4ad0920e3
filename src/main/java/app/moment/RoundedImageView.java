/*
 * Image view that clips everything it draws to a rectangle whose corners have the given radius.
 */
package app.moment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

public final class RoundedImageView extends ImageView {
   public final float radius;

   public RoundedImageView(Context context, float radius) {
      super(context);
      this.radius = radius;
   }

   @Override
   public final void draw(Canvas canvas) {
      // Saving, then restoring to this count, keeps the clip from affecting anything drawn after
      // this view.
      int checkpoint = canvas.save();
      Path path = new Path();
      path.addRoundRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.radius, this.radius, Path.Direction.CW);
      canvas.clipPath(path);
      super.draw(canvas);
      canvas.restoreToCount(checkpoint);
   }
}
