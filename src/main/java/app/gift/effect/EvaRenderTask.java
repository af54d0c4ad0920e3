/*
 * A Runnable that performs one step of an EvaPlayer's render lifecycle, picked by type. The steps
 * are: notify start (0), notify video destroy (1), prepare the image source (2), clear and release
 * the surface texture (3), tear down the renderers and optionally the threads (4), and, for any
 * other type, draw one frame. When pendingRelease is set, type 3 posts a type 4 task to the render
 * thread's handler, so the final teardown is queued after the texture release. Native drawing and
 * release calls go through EvaJniUtil, keyed by animPlayer.textureId, which type 4 resets to -1.
 */
package app.gift.effect;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import app.anim.PlayerListenerProxy;
import app.callbacks.DynamicHolder;
import app.frame.BarrageEndAction;
import app.mix.EvaPlayerWrapper;
import app.player.AnimPlayer;
import app.record.FrameRecorder;

import kotlin.jvm.internal.Intrinsics;

import com.yy.yyeva.util.EvaJniUtil;

import java.util.List;

public final class EvaRenderTask implements Runnable {
   public final int type;
   public final EvaPlayer player;

   public EvaRenderTask(EvaPlayer player, int type) {
      this.type = type;
      this.player = player;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0: {
            EvaPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "this$0");
            PlayerListenerProxy listener = player.animPlayer.listener;
            if (listener != null) {
               listener.onStarted();
            }

            return;
         }
         case 1: {
            EvaPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "this$0");
            PlayerListenerProxy listener = player.animPlayer.listener;
            if (listener != null) {
               listener.onVideoDestroy();
            }

            return;
         }
         case 2: {
            EvaPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "this$0");
            DynamicHolder source = player.imageSource;
            // imageSource must already be set when this task runs, or checkNotNull throws.
            Intrinsics.checkNotNull(source);
            player.prepareSource(source);
            return;
         }
         case 3: {
            EvaPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "this$0");
            EvaJniUtil jni = EvaJniUtil.INSTANCE;
            // The frame is cleared first, while the texture and its id are still live.
            jni.renderClearFrame(player.animPlayer.textureId);

            try {
               SurfaceTexture surfaceTexture = player.surfaceTexture;
               if (surfaceTexture != null) {
                  surfaceTexture.release();
               }

               // Nulling the field makes the frame-drawing default case skip all work on the
               // released texture.
               player.surfaceTexture = null;
               jni.releaseTexture(player.animPlayer.textureId);
            } catch (Throwable e) {
               Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("release e=", e), "msg");
            }

            // These lines run after the try, so prepared is reset and audio is reported off even
            // when the release threw.
            player.prepared = false;
            player.onAudioStateChanged(false);
            if (player.pendingRelease) {
               Handler handler = player.renderThread.handler;
               if (handler != null) {
                  handler.post(new EvaRenderTask(player, 4));
               }
            }

            // rendering is cleared when this task ends, even if a type 4 teardown has only been
            // queued and not yet run.
            player.animPlayer.rendering = false;
            return;
         }
         case 4: {
            EvaPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "this$0");

            // Wake up every mixed player waiting on its lock before destroying its renderer.
            for (EvaPlayerWrapper wrapper : (List<EvaPlayerWrapper>)player.animPlayer.mixManager.players) {
               synchronized (wrapper.lock) {
                  wrapper.lock.notifyAll();
               }

               // Each wrapper's mixed renderer is destroyed by its own textureId, before the main
               // renderer is destroyed below.
               EvaJniUtil.INSTANCE.mixRenderDestroy(wrapper.player.textureId);
            }

            EvaJniUtil.INSTANCE.destroyRender(player.animPlayer.textureId);
            AnimPlayer animPlayer = player.animPlayer;
            if (animPlayer.recording) {
               animPlayer.recorder.release();
            }

            // Reset to -1 only after destroyRender has used the old id.
            player.animPlayer.textureId = -1;
            player.onVideoDestroy();
            // Pending messages are dropped and both handler threads quit only when releaseThreads
            // is set. quitSafely lets messages that are already due finish first. The handlers and
            // threads are then nulled, so the null checks above skip these calls in a repeated
            // teardown.
            if (player.animPlayer.releaseThreads) {
               HandlerThreadHolder first = player.renderThread;
               Handler firstHandler = first.handler;
               if (firstHandler != null) {
                  firstHandler.removeCallbacksAndMessages(null);
               }

               HandlerThreadHolder second = player.decodeThread;
               Handler secondHandler = second.handler;
               if (secondHandler != null) {
                  secondHandler.removeCallbacksAndMessages(null);
               }

               HandlerThread firstThread = first.thread;
               if (firstThread != null) {
                  firstThread.quitSafely();
               }

               first.thread = null;
               HandlerThread secondThread = second.thread;
               if (secondThread != null) {
                  secondThread.quitSafely();
               }

               second.thread = null;
               first.handler = null;
               second.handler = null;
               player.timer.removeCallbacksAndMessages(null);
            }

            // onAudioChanged is cleared in every teardown, whatever releaseThreads holds.
            player.onAudioChanged = null;
            return;
         }
         default: {
            EvaPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "this$0");

            // Draws one frame in this order: latch the newest image into the texture, render it,
            // let the mix manager draw its layers, pass the frame timestamp to the recorder if
            // recording, then swap buffers.
            try {
               SurfaceTexture surfaceTexture = player.surfaceTexture;
               if (surfaceTexture != null) {
                  surfaceTexture.updateTexImage();
                  EvaJniUtil jni = EvaJniUtil.INSTANCE;
                  jni.renderFrame(player.animPlayer.textureId);
                  player.animPlayer.mixManager.onRenderFrame();
                  AnimPlayer animPlayer = player.animPlayer;
                  if (animPlayer.recording) {
                     FrameRecorder recorder = animPlayer.recorder;
                     long timestamp = surfaceTexture.getTimestamp();
                     // recorder.owner is cast to a Handler, and the recording step is posted there
                     // with this frame's timestamp.
                     Handler handler = (Handler)recorder.owner;
                     if (handler != null) {
                        handler.post(new BarrageEndAction(0, timestamp, recorder));
                     }
                  }

                  // Buffers are swapped for each drawn frame, whether or not it is recorded.
                  jni.renderSwapBuffers(player.animPlayer.textureId);
               }
            } catch (Throwable e) {
               Intrinsics.checkNotNullParameter(Intrinsics.stringPlus("render exception=", e), "msg");
            }

            return;
         }
      }
   }
}
