/*
 * SVGAImageView subclass tied to one GiftEffect. It stops drawing once that effect is finished,
 * and it turns any Exception or OutOfMemoryError thrown while drawing into a report to
 * StatUtils.cachedService, when set, followed by an ERROR finish of the owner.
 */
package gift.playback;

import android.content.Context;
import android.graphics.Canvas;

import app.lifecycle.ErrorHandler;
import app.report.StatUtils;
import com.opensource.svgaplayer.SVGAImageView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class GiftSvgaView extends SVGAImageView {
   public final GiftEffect owner;

   public GiftSvgaView(GiftEffect owner, Context context) {
      super(context, null, 6);
      this.owner = owner;
      Intrinsics.checkNotNull(context);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // Skipping super.onDraw leaves a finished effect blank, and stops further draws that could
      // throw again.
      if (this.owner.finished.get()) {
         return;
      }

      GiftEffect owner = this.owner;
      try {
         super.onDraw(canvas);
      } catch (Exception e) {
         try {
            ErrorHandler handler = StatUtils.cachedService;
            if (handler != null) {
               handler.invoke("gift.svga.render", e);
            }
         } catch (Throwable reportError) {
            ResultKt.createFailure(reportError);
         }

         // Because finish is guarded by compareAndSet, repeated draw failures still post only one
         // result.
         owner.finish(PlaybackResult.ERROR);
      } catch (OutOfMemoryError e) {
         try {
            ErrorHandler handler = StatUtils.cachedService;
            if (handler != null) {
               handler.invoke("gift.svga.oom", e);
            }
         } catch (Throwable reportError) {
            ResultKt.createFailure(reportError);
         }

         owner.finish(PlaybackResult.ERROR);
      }
   }
}
