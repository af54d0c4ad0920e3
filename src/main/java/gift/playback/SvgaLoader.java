/*
 * Loads an SVGA movie from a zlib-deflated protobuf file in two passes over the file. The first
 * pass stores MovieParams in an ObjectRef. After fps and frame count are checked, the second pass
 * fills a MovieEntity builder with MovieEntityDecoder under a frame budget taken from free heap. A
 * final check compares the remaining heap with the frame total before the entity is built.
 */
package gift.playback;

import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.MovieParams;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.InflaterInputStream;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.ranges.RangesKt;
import kotlin.io.CloseableKt;

public abstract class SvgaLoader {
   /**
    * Decodes a single string-to-bytes map entry. It is used for the images field here and
    * referenced by DecodeTask.
    */
   public static final ProtoAdapter imagesAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.BYTES);

   public static MovieEntity loadMovie(File file) throws FileNotFoundException {
      Intrinsics.checkNotNullParameter(file, "file");
      ObjectRef paramsRef = new ObjectRef();
      parseStream(file, new GiftCallback(paramsRef, 0));
      Object value = paramsRef.element;
      if (value != null) {
         MovieParams params = (MovieParams) value;
         Integer fpsValue = params.fps;
         int fps;
         // A missing fps defaults to 20. A missing frame count defaults to 0, which then fails the
         // range check.
         if (fpsValue == null) {
            fps = 20;
         } else {
            fps = fpsValue;
         }

         Integer framesValue = params.frames;
         int frames;
         if (framesValue == null) {
            frames = 0;
         } else {
            frames = framesValue;
         }

         // fps must be 1..60 and frames 1..3600. Otherwise an IllegalArgumentException is thrown
         // before the second pass.
         if (1 <= fps && fps < 61 && 1 <= frames && frames < 3601) {
            Runtime runtime = Runtime.getRuntime();
            long available = runtime.maxMemory() - runtime.totalMemory();
            // Free heap minus an 8 MiB reserve, divided by 1024, gives one frame per KiB. For
            // example, 40 MiB free and 312 MiB not yet allocated leave 344 MiB, allowing 352256
            // frames.
            long frameBudget = RangesKt.coerceAtLeast(runtime.freeMemory() + available - 8388608L, 0L) / 1024L;
            LongRef frameCounter = new LongRef();
            MovieEntity.Builder builder = new MovieEntity.Builder().params(params);
            parseStream(file, new MovieEntityDecoder(builder, frameCounter, frameBudget));
            Runtime runtimeAfter = Runtime.getRuntime();
            long availableAfter = runtimeAfter.maxMemory() - runtimeAfter.totalMemory();
            // Requires more spare heap than 256 bytes per decoded frame plus 8 MiB. For example,
            // 10000 frames need more than 10948608 bytes free.
            if (runtimeAfter.freeMemory() + availableAfter > frameCounter.element * 256 + 8388608L) {
               MovieEntity entity = builder.build();
               Intrinsics.checkNotNullExpressionValue(entity, "build(...)");
               return entity;
            } else {
               throw new IllegalStateException("SVGA render heap budget exceeded");
            }
         } else {
            throw new IllegalArgumentException("Failed requirement.");
         }
      } else {
         throw new IllegalArgumentException("missing SVGA params");
      }
   }

   public static void parseStream(File file, Function1 reader) throws FileNotFoundException {
      // Each call opens and inflates the file from the start, so loadMovie reads it twice.
      okio.BufferedSource source = okio.Okio.buffer(okio.Okio.source(new InflaterInputStream(new FileInputStream(file))));

      try {
         reader.invoke(new ProtoReader(source));
      } catch (Throwable e) {
         // On failure, the source is closed with the original error kept as primary, then that
         // error propagates. On success, it is closed normally.
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(source, e);
         }
      }

      CloseableKt.closeFinally(source, null);
   }
}
