/*
 * Draws a score bar split between two gradients on a 410 by 28 design canvas that onDraw scales to
 * the view. A rounded track from x 5 to 405 and y 7 to 20 is filled with the left gradient up to 5
 * + 400 * ratio and with the right gradient after that, then outlined. setRatio redraws only when
 * the value changes.
 */
package app.lantaren.pk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

public final class RatioBarView extends View {
   public float ratio;
   public final Paint paint;
   public final LinearGradient leftGradient;
   public final LinearGradient rightGradient;
   public final Path clipPath;

   public RatioBarView(Context contxt) {
      super(contxt);
      this.ratio = 0.5F;
      this.paint = new Paint(1);
      Path path = new Path();
      // The path and gradients are built once in design units, so they never depend on the view
      // size.
      path.addRoundRect(5.0F, 7.0F, 405.0F, 20.0F, 7.0F, 7.0F, Path.Direction.CW);
      this.clipPath = path;
      this.leftGradient = new LinearGradient(0.0F, 7.0F, 0.0F, 20.0F, new int[]{-10502145, -16283402, -10502145}, null, Shader.TileMode.CLAMP);
      this.rightGradient = new LinearGradient(0.0F, 7.0F, 0.0F, 20.0F, new int[]{-300630, -2487671, -300630}, null, Shader.TileMode.CLAMP);
   }

   public final float getRatio() {
      return this.ratio;
   }

   public final void setRatio(float value) {
      if (this.ratio != value) {
         this.ratio = value;
         this.invalidate();
      }
   }

   @Override
   public final void onDraw(Canvas canvas) {
      canvas.save();
      // drawn on a 410 x 28 design canvas
      canvas.scale((float)this.getWidth() / 410.0F, (float)this.getHeight() / 28.0F);
      this.paint.setStyle(Paint.Style.STROKE);

      // soft glow from stacked translucent strokes
      for(int width = 4; width > 0; --width) {
         this.paint.setStrokeWidth((float)width * 2.0F);
         this.paint.setColor(407480831);
         canvas.drawPath(this.clipPath, this.paint);
      }

      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(-1);
      canvas.save();
      canvas.clipPath(this.clipPath);
      // A ratio of 0 leaves only the right fill and 1 only the left; 0.3 splits at x 125. Values
      // outside 0 to 1 are not clamped, and the clip trims any overflow.
      float split = 5.0F + 400.0F * this.ratio;
      this.paint.setShader(this.leftGradient);
      canvas.drawRect(5.0F, 7.0F, split, 20.0F, this.paint);
      this.paint.setShader(this.rightGradient);
      canvas.drawRect(split, 7.0F, 405.0F, 20.0F, this.paint);
      // The shader is cleared so the outline below, and the glow strokes on the next draw, use
      // plain colour.
      this.paint.setShader(null);
      canvas.restore();
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(1.0F);
      // This final outline is 1 unit wide in the white set before the fill.
      canvas.drawPath(this.clipPath, this.paint);
      canvas.restore();
   }
}
