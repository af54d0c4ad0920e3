/*
 * Wraps a FrameLayout in a GiftPlaybackManager created with an empty string, a SwitchLambda bound
 * to this host and the shared NoOpBinaryFunction.noOpFirst. Closing the host releases that
 * manager.
 */
package gift.playback;

import android.widget.FrameLayout;

import app.dispatch.SwitchLambda;

public final class EffectHost implements AutoCloseable {
   public final FrameLayout container;
   public final GiftPlaybackManager overlay;

   public EffectHost(FrameLayout container) {
      this.container = container;
      this.overlay = new GiftPlaybackManager(container, "", new SwitchLambda(13, this), NoOpBinaryFunction.noOpFirst, null, 48);
   }

   @Override
   public final void close() {
      this.overlay.release();
   }
}
