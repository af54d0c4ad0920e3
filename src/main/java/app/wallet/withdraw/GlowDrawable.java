/*
 * Draws one of three wallet backgrounds, chosen by which constructor ran; the mode decides how the
 * shared source and paint fields are cast in every method. Mode 0 decodes a glow bitmap and paints
 * it twice over a vertical gradient. Mode 1 stretches a given bitmap to full width, or draws a
 * rounded gradient card when the bounds are too short. Mode 2 delegates to another drawable and
 * extends its bottom under a visible bottom navigation view. Sizes are laid out in a 440-unit-wide
 * design space scaled to the bounds width.
 */
package app.wallet.withdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brinobex.voice.R;
import com.brinobex.voice.ui.message.MessageHomeLayout;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GlowDrawable extends Drawable {
  // 0: glow bitmaps over a gradient, 1: card background bitmap, 2: wraps a drawable extended below the bottom nav
  public final int mode;
  
  public final Object paint;
  
  public final Object source;
  
  public GlowDrawable(Context context) {
    this.mode = 0;
    Intrinsics.checkNotNullParameter(context, "context");
    this.source = BitmapFactory.decodeResource(context.getResources(), R.drawable.wallet_withdraw_glow);
    this.paint = new Paint(3);
  }
  
  public GlowDrawable(Bitmap source) {
    this.mode = 1;
    this.source = source;
    this.paint = new Paint(3);
  }
  
  public GlowDrawable(MessageHomeLayout container, Drawable painted) {
    this.mode = 2;
    this.source = container;
    this.paint = painted;
  }
  
  public final int getOpacity() {
    switch (this.mode) {
      case 0:
        // Mode 0 reports opaque (-1) because its gradient covers the bounds; the other modes
        // report translucent (-3).
        return -1;
      case 1:
        return -3;
    } 
    return -3;
  }
  
  public final void setAlpha(int p1) {
    switch (this.mode) {
      case 0:
        return;
      case 1:
        break;
      default:
        ((Drawable)this.paint).setAlpha(p1);
        return;
    } 
    ((Paint)this.paint).setAlpha(p1);
    invalidateSelf();
  }
  
  public final void setColorFilter(ColorFilter colorFilter) {
    switch (this.mode) {
      case 0:
        return;
      case 1:
        break;
      default:
        ((Drawable)this.paint).setColorFilter(colorFilter);
        return;
    } 
    ((Paint)this.paint).setColorFilter(colorFilter);
    invalidateSelf();
  }
  
  public final void draw(Canvas canvas) {
    switch (this.mode) {
      case 0: {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Example: bounds 880 px wide give scale 2, so the gradient spans 450 px and the first
        // glow covers (-198, -342) to (286, 142), partly off the top-left.
        float scale = getBounds().width() / 440.0F;
        Paint paint = (Paint)this.paint;
        paint.setAlpha(255);
        paint.setShader((Shader)new LinearGradient(0.0F, 0.0F, 0.0F, 225 * scale, -10906369, -1, Shader.TileMode.CLAMP));
        canvas.drawRect(getBounds(), paint);
        // One paint fills the gradient and then draws the bitmaps, so its shader must be cleared
        // first.
        paint.setShader(null);
        for (Pair origin : CollectionsKt.listOf(new Pair[] { new Pair(Float.valueOf(-99.0F), Float.valueOf(-171.0F)), new Pair(Float.valueOf(257.0F), Float.valueOf(-25.0F)) })) {
          float left = ((Number)origin.getFirst()).floatValue();
          float top = ((Number)origin.getSecond()).floatValue();
          RectF target = new RectF(left * scale, top * scale, (left + 242) * scale, (top + 242) * scale);
          canvas.drawBitmap((Bitmap)this.source, null, target, paint);
        } 
        return;
      }
      case 1: {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // This is the full-width height of a bitmap with a 440 by 616 aspect; 440 px bounds give
        // 616.
        float scale = getBounds().width() * 616.0F / 440.0F;
        RectF target;
        Paint paint;
        canvas.save();
        // The bitmap can be taller than the bounds, so clipping keeps it inside them; restore
        // undoes the clip.
        canvas.clipRect(getBounds());
        // Bounds shorter than that height by more than 1 px take the card path. For example, 440
        // by 500 bounds give 501 < 616.
        if (getBounds().height() + 1 < scale) {
          scale = getBounds().width() / 440.0F;
          // The card spans design units 33 to 412 across the full bounds height, with 26-unit
          // corners and a one-unit outline.
          target = new RectF(getBounds().left + 33 * scale, getBounds().top, getBounds().left + 412 * scale, getBounds().bottom);
          paint = new Paint(1);
          paint.setShader((Shader)new LinearGradient(0.0F, target.top, target.right, target.bottom, new int[] { -6826502, -1778689, -733960 }, null, Shader.TileMode.CLAMP));
          canvas.drawRoundRect(target, 26 * scale, 26 * scale, paint);
          paint = new Paint(1);
          paint.setColor(-855638017);
          paint.setStyle(Paint.Style.STROKE);
          paint.setStrokeWidth(scale);
          canvas.drawRoundRect(target, 26 * scale, 26 * scale, paint);
        } else {
          target = new RectF(getBounds().left, getBounds().top, getBounds().right, getBounds().top + scale);
          paint = (Paint)this.paint;
          canvas.drawBitmap((Bitmap)this.source, null, target, paint);
        } 
        canvas.restore();
        return;
      }
    } 
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    // The bottom_nav lookup runs on every draw, so the extension follows its current visibility
    // and height; a missing or hidden view adds nothing.
    View bottomNav = ((MessageHomeLayout)this.source).getRootView().findViewById(R.id.bottom_nav);
    int bottomInset = (bottomNav != null && bottomNav.getVisibility() == 0) ? bottomNav.getHeight() : 0;
    ((Drawable)this.paint).setBounds(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom + bottomInset);
    ((Drawable)this.paint).draw(canvas);
  }
}
