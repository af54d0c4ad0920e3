/*
 * A zero-argument factory lambda with two shared instances: INFO_FACTORY (kind 0) returns a new
 * enabled FrameTimer, and STATE_FACTORY (kind 1) returns a new MediaCodec.BufferInfo.
 */
package app.gift.effect;

import kotlin.jvm.internal.Lambda;

import android.media.MediaCodec;

import timing.FrameTimer;

import kotlin.jvm.functions.Function0;

public final class MediaInfoFactory extends Lambda implements Function0 {
   public static final MediaInfoFactory INFO_FACTORY = new MediaInfoFactory(0, 0);
   public static final MediaInfoFactory STATE_FACTORY = new MediaInfoFactory(0, 1);
   public final int kind;

   public MediaInfoFactory(int arity, int kind) {
      super(arity);
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      // Any nonzero kind yields a BufferInfo and only 0 yields a FrameTimer, with a fresh object
      // on each call.
      if (kind != 0) {
         return new MediaCodec.BufferInfo();
      } else {
         FrameTimer timer = new FrameTimer();
         timer.enabled = true;
         return timer;
      }
   }
}
