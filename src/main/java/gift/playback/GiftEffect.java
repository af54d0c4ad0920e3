/*
 * A single gift SVGA effect. The constructor adds a GiftSvgaView to the host, sized full-screen or
 * to a flight target, registers a layout listener and queues a DecodeTask on the shared
 * single-thread executor. Decoding runs off the main thread. Rendering is deferred through
 * pendingRender until flushPendingRender finds the effect attached and the host laid out. finish
 * is guarded by the finished flag, so only the first result (ERROR, CANCELLED or another) is
 * posted to the main thread. setMuted forwards mute changes to the GiftAudioPlayer, pausing or
 * restarting its MediaPlayer holders.
 */
package gift.playback;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.DispatchLambda;
import app.dispatch.RunnableTask;
import app.face.state.ApiClient;
import app.lifecycle.ErrorHandler;
import app.report.StatUtils;
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;

public final class GiftEffect implements PlaybackController {
   /**
    * One thread shared by every effect, so SVGA files decode one at a time, in submission order.
    */
   public static final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
   public ValueAnimator animator;
   public boolean attached;
   public com.opensource.svgaplayer.SVGAVideoEntity playable;
   public GiftAudioPlayer player;
   /**
    * Deferred render step. flushPendingRender clears it before running it, so it runs at most
    * once.
    */
   public DispatchLambda pendingRender;
   public final ApiClient listener;
   public final GiftEffectAsset asset;
   public final GiftSvgaView view;
   public final CompletionTimer sizeProvider;
   public final SizedFrameLayout host;
   public final Flight flight;
   public boolean muted;
   public final File file;
   public final int targetSize;
   public final AtomicBoolean started;
   /**
    * Set once by finish. The decode task, the view's onDraw and flushPendingRender check it and
    * stop early.
    */
   public final AtomicBoolean finished;
   public final Handler mainHandler;
   public final LayoutChangeDispatcher layoutListener;

   public GiftEffect(SizedFrameLayout host, File file, GiftEffectAsset asset, Flight flight, CompletionTimer sizeProvider, ApiClient listener, boolean muted) {
      Intrinsics.checkNotNullParameter(file, "file");
      Intrinsics.checkNotNullParameter(asset, "asset");
      this.host = host;
      this.file = file;
      this.asset = asset;
      this.flight = flight;
      this.sizeProvider = sizeProvider;
      this.listener = listener;
      this.muted = muted;
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.finished = new AtomicBoolean();
      this.started = new AtomicBoolean();
      Context context = host.getContext();
      GiftSvgaView svgaView = new GiftSvgaView(this, context);
      svgaView.setClickable(false);
      svgaView.setFocusable(false);
      svgaView.setClearsAfterDetached(true);
      // Only full-screen effects clear the canvas after stopping. A flying effect keeps its last
      // frame.
      svgaView.setClearsAfterStop(flight == null);
      svgaView.setFillMode(com.opensource.svgaplayer.SVGAImageView.FillMode.Forward);
      svgaView.setScaleType(Intrinsics.areEqual(asset.getFitMode(), "FIT_XY") ? ImageView.ScaleType.FIT_XY
            : ImageView.ScaleType.FIT_CENTER);
      svgaView.setLoops(1);
      this.view = svgaView;
      this.layoutListener = new LayoutChangeDispatcher(2, this);
      // The asset size is clamped to 16..256 dp, then converted to pixels. For example, 48 dp at
      // density 2.0 gives 96 px, and 500 dp is treated as 256 dp.
      int displaySize = (int) (RangesKt.coerceIn(asset.getDisplaySizeDp(), 16, 256) * host.getResources().getDisplayMetrics().density);
      RectF bounds;
      if (flight != null) {
         bounds = (RectF) flight.target.invoke();
      } else {
         bounds = null;
      }

      // full-screen effects use the host size, flying effects the target bounds
      this.targetSize = flight == null
            ? RangesKt.coerceIn(Math.max(host.getWidth(),
                  Math.max(host.getHeight(), host.getResources().getDisplayMetrics().widthPixels)), 1, 2048)
            : bounds != null ? RangesKt.coerceIn((int) Math.max(bounds.width(), bounds.height()), 1, 2048) : displaySize;
      FrameLayout.LayoutParams params;
      if (flight == null) {
         params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17);
      } else {
         int width = displaySize;
         // Each dimension falls back to displaySize on its own when the bounds are null or that
         // side truncates to 0.
         if (bounds != null && (int) bounds.width() > 0) {
            width = (int) bounds.width();
         }

         int height = displaySize;
         if (bounds != null && (int) bounds.height() > 0) {
            height = (int) bounds.height();
         }

         params = new FrameLayout.LayoutParams(width, height);
      }

      // The view and the layout listener are attached before the decode is queued, so a finished
      // decode always has a view and a way to learn when the host has size.
      host.addView(this.view, params);
      host.addOnLayoutChangeListener(this.layoutListener);
      DecodeTask task = new DecodeTask(this, 0);
      decodeExecutor.execute(task);
   }

   /** Sizes the effect to [bounds] (applyBounds), as the flight ticker calls it. */
   public static final void applySize(GiftEffect effect, RectF bounds) {
      applyBounds(effect, bounds);
   }

   /**
    * Truncates the bounds to whole pixels, with a minimum of 1 on each side. Layout is requested
    * only when the size actually changes. For example, bounds of 0.6x40.2 become 1x40.
    */
   public static final void applyBounds(GiftEffect effect, RectF bounds) {
      int width = (int) bounds.width();
      int height = 1;
      if (width < 1) {
         width = 1;
      }

      int boundsHeight = (int) bounds.height();
      if (boundsHeight >= 1) {
         height = boundsHeight;
      }

      View view = effect.view;
      if (view.getLayoutParams().width != width || view.getLayoutParams().height != height) {
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         layoutParams.width = width;
         layoutParams.height = height;
         view.setLayoutParams(layoutParams);
      }
   }

   public final void finish(PlaybackResult state) {
      // compareAndSet lets only the first caller post a result. Later cancel or error calls do
      // nothing.
      if (this.finished.compareAndSet(false, true)) {
         this.mainHandler.post(new RunnableTask(14, this, state));
      }
   }

   @Override
   public final void cancel() {
      this.finish(PlaybackResult.CANCELLED);
   }

   @Override
   public final void setMuted(boolean muted) {
      // The flag is stored even when no player exists yet, so a player created later can read it.
      this.muted = muted;
      GiftAudioPlayer player = this.player;
      // Nothing happens once the player is released or when the requested state already matches.
      if (player != null && !player.released.get() && player.silent != muted) {
         player.silent = muted;
         LinkedHashMap players = player.players;
         if (muted) {
            for (PlayerHolder holder : (Collection<PlayerHolder>) players.values()) {
               // Each holder is silenced in its own try, so one failing MediaPlayer does not stop
               // the rest from being muted.
               try {
                  holder.player.setVolume(0.0F, 0.0F);
                  if (holder.started) {
                     holder.player.pause();
                  }

                  holder.started = false;
               } catch (Throwable e) {
                  ResultKt.createFailure(e);
               }
            }
         } else {
            for (Map.Entry entry : (Set<Map.Entry>) players.entrySet()) {
               int index = ((Number) entry.getKey()).intValue();
               PlayerHolder holder = (PlayerHolder) entry.getValue();
               // On unmute, only prepared holders are restarted. The final syncToFrame aligns all
               // of them with the current animation frame.
               if (holder.prepared) {
                  player.startPlayer(index, holder);
               }
            }

            player.syncToFrame(player.currentFrame);
         }
      }
   }

   public final void flushPendingRender() {
      // Rendering waits until the effect is unfinished, attached and the host has a positive width
      // and height. Otherwise the pending step stays for a later layout pass.
      if (!this.finished.get() && this.attached && this.host.getWidth() > 0 && this.host.getHeight() > 0) {
         DispatchLambda pending = this.pendingRender;
         if (pending == null) {
            return;
         }

         // The step and the layout listener are cleared before invoking, so a later layout change
         // cannot run it a second time, even if it throws.
         this.pendingRender = null;
         this.host.removeOnLayoutChangeListener(this.layoutListener);

         try {
            pending.invoke();
         } catch (Exception e) {
            try {
               ErrorHandler handler = StatUtils.cachedService;
               if (handler != null) {
                  handler.invoke("gift.svga.render", e);
               }
            } catch (Throwable reportError) {
               ResultKt.createFailure(reportError);
            }

            // Render failures are reported as gift.svga.render, or gift.svga.oom for memory
            // errors, and end the effect with ERROR.
            this.finish(PlaybackResult.ERROR);
         } catch (OutOfMemoryError e) {
            try {
               ErrorHandler handler = StatUtils.cachedService;
               if (handler != null) {
                  handler.invoke("gift.svga.oom", e);
               }
            } catch (Throwable reportError) {
               ResultKt.createFailure(reportError);
            }

            this.finish(PlaybackResult.ERROR);
         }
      }
   }
}
