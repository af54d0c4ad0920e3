/*
 * Background task that turns a GiftEffect's SVGA file into a parsed movie and hands it to a
 * MultiTypeCallback bound to that effect, or ends the effect with ERROR. Kind 0 runs on
 * GiftEffect.decodeExecutor. It first consults SvgaMemoryGuard, then sniffs the file header: zip
 * archives go to SvgaEngine, and anything else is loaded through SvgaLoader.loadMovie and checked
 * against a bitmap size and heap budget. Every failure is reported to StatUtils.cachedService when
 * one is set, under a key naming the stage, before finish(ERROR). Any other kind simply finishes
 * the effect with ERROR.
 */
package gift.playback;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.dispatch5.MultiTypeCallback;
import app.lifecycle.ErrorHandler;
import app.live.gift.SvgaMemoryGuard;
import app.report.StatUtils;
import com.opensource.svgaplayer.proto.MovieEntity;
import com.squareup.wire.ProtoAdapter;
import playback.EdgeTreatment;
import svga.player.SvgaEngine;
import svgacache.SvgaCache;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;

public final class DecodeTask implements Runnable {
   public final int kind;
   public final GiftEffect effect;

   public DecodeTask(GiftEffect effect, int kind) {
      this.kind = kind;
      this.effect = effect;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            GiftEffect effect = this.effect;
            Intrinsics.checkNotNullParameter(effect, "this$0");
            ConcurrentHashMap.KeySetView guardKeys = SvgaMemoryGuard.skippedFiles;
            // A non-null message from the guard means the file must not be decoded. The check
            // still runs for an already finished effect, but its result is then dropped.
            String guardMessage = SvgaMemoryGuard.checkFile(effect.file, true);
            // A cancelled or failed effect skips all decoding, because finish has already posted
            // its result.
            if (!effect.finished.get()) {
               if (guardMessage != null) {
                  IllegalStateException error = new IllegalStateException(guardMessage);
                  try {
                     ErrorHandler handler = StatUtils.cachedService;
                     if (handler != null) {
                        handler.invoke("gift.svga.memory_guard", error);
                     }
                  } catch (Throwable reportError) {
                     ResultKt.createFailure(reportError);
                  }

                  effect.finish(PlaybackResult.ERROR);
               } else {
                  try {
                     // One callback serves both decode paths, so the zip and protobuf branches end
                     // in the same place.
                     MultiTypeCallback callback = new MultiTypeCallback(7, effect);
                     FileInputStream stream = new FileInputStream(effect.file);
                     boolean isZip;
                     try {
                        // zip archives start with "PK"
                        isZip = stream.read() == 80 && stream.read() == 75;
                     } catch (Throwable readError) {
                        // A failed header read closes the stream with the error attached and
                        // rethrows it, which lands in the Exception handler below and reports as
                        // gift.svga.decode.
                        try {
                           throw readError;
                        } finally {
                           CloseableKt.closeFinally(stream, readError);
                        }
                     }

                     CloseableKt.closeFinally(stream, null);
                     // Zip content is handed to SvgaEngine together with a fresh stream, and this
                     // task returns at once; the engine delivers its result through the callback.
                     if (isZip) {
                        SvgaEngine parser = SvgaEngine.INSTANCE;
                        Context applicationContext = effect.host.getContext().getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        // The engine's context is set to the application context before SvgaCache
                        // is initialised with it, so no Activity is held.
                        SvgaCache.onCreate(parser.context = applicationContext.getApplicationContext());
                        FileInputStream zipStream = new FileInputStream(effect.file);
                        String name = effect.file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        parser.decodeFromInputStream(zipStream, name, callback, true, new EdgeTreatment() {}, effect.file.getName());
                        return;
                     }

                     ProtoAdapter adapter = SvgaLoader.imagesAdapter;
                     MovieEntity entity = SvgaLoader.loadMovie(effect.file);
                     Runtime runtime = Runtime.getRuntime();
                     // Spare heap is maxMemory minus totalMemory plus freeMemory, less a 24 MiB
                     // reserve. For example, with 512 MiB max, 200 MiB total and 50 MiB free, this
                     // gives 338 MiB.
                     long available = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory() - 25165824L;
                     long bitmapBytes = 0L;
                     // The bitmap budget is the smaller of 48 MiB and the spare heap, floored at
                     // zero. In the example above it is 48 MiB; with negative spare heap it is 0,
                     // so the first image that has a size fails.
                     long bitmapBudget = Math.min(50331648L, RangesKt.coerceAtLeast(available, 0L));
                     for (okio.ByteString image : entity.images.values()) {
                        byte[] bytes = image.toByteArray();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Only the image header is read here, so no pixel memory is allocated
                        // while measuring.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        int outWidth = options.outWidth;
                        // Images whose width or height cannot be read stay as 0 or negative and
                        // are skipped without being counted.
                        if (outWidth > 0) {
                           int outHeight = options.outHeight;
                           if (outHeight > 0) {
                              if (outWidth > 2048 || outHeight > 2048) {
                                 throw new IllegalStateException("SVGA bitmap exceeds texture limit");
                              }

                              // Each image is costed at 4 bytes per pixel. A 1024x1024 image adds
                              // 4 MiB, so twelve of them exactly reach a 48 MiB budget and a
                              // thirteenth throws.
                              bitmapBytes = (long) outWidth * outHeight * 4 + bitmapBytes;
                              if (bitmapBytes > bitmapBudget) {
                                 throw new IllegalStateException("SVGA bitmap heap budget exceeded");
                              }
                           }
                        }
                     }

                     // Frame assets are resolved against the file's directory, or the host's cache
                     // directory when the file has no parent.
                     File parentFile = effect.file.getParentFile();
                     if (parentFile == null) {
                        parentFile = effect.host.getContext().getCacheDir();
                     }

                     Intrinsics.checkNotNull(parentFile);
                     int size = effect.targetSize;
                     // The movie is rendered as a square of targetSize on both axes.
                     callback.onParsed(new svga.player.SvgaMovie(entity, parentFile, size, size));
                     return;
                  } catch (Exception e) {
                     try {
                        ErrorHandler handler = StatUtils.cachedService;
                        if (handler != null) {
                           handler.invoke("gift.svga.decode", e);
                        }
                     } catch (Throwable reportError) {
                        ResultKt.createFailure(reportError);
                     }

                     effect.finish(PlaybackResult.ERROR);
                  } catch (OutOfMemoryError e) {
                     try {
                        ErrorHandler handler = StatUtils.cachedService;
                        if (handler != null) {
                           handler.invoke("gift.svga.oom", e);
                        }
                     } catch (Throwable reportError) {
                        ResultKt.createFailure(reportError);
                     }

                     effect.finish(PlaybackResult.ERROR);
                  }
               }
            }

            return;
         }
         // Any kind other than 0 performs no work apart from failing the effect.
         default: {
            GiftEffect effect = this.effect;
            Intrinsics.checkNotNullParameter(effect, "this$0");
            PlaybackResult state = PlaybackResult.ERROR;
            ExecutorService executor = GiftEffect.decodeExecutor;
            effect.finish(state);
            return;
         }
      }
   }
}
