/*
 * Walks the top-level MovieEntity fields from a ProtoReader into a builder supplied by SvgaLoader.
 * Sprites are decoded field by field so that each FrameEntity can be counted before it is added.
 * The LongRef counter is shared with the caller, which reads the final total afterwards for its
 * render-memory check. Unknown fields at both levels are kept in the builders.
 */
package gift.playback;

import com.opensource.svgaplayer.proto.AudioEntity;
import com.opensource.svgaplayer.proto.FrameEntity;
import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.SpriteEntity;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * Second decoding pass over an SVGA movie: reads everything except the params
 * and stops once the sprite frames exceed the given budget.
 */
public final class MovieEntityDecoder extends Lambda implements Function1 {
   public final MovieEntity.Builder builder;
   public final LongRef frameCounter;
   public final long budget;

   public MovieEntityDecoder(MovieEntity.Builder builder, LongRef frameCounter, long budget) {
      super(1);
      this.builder = builder;
      this.frameCounter = frameCounter;
      this.budget = budget;
   }

   @Override
   public final Object invoke(Object value) {
      try {
         ProtoReader reader = (ProtoReader) value;
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Every beginMessage is paired with an endMessage using its token, once for the movie and
         // once for each sprite.
         long movieToken = reader.beginMessage();

         while (true) {
            int tag = reader.nextTag();
            // A tag of -1 marks the end of the current message.
            if (tag == -1) {
               break;
            }

            MovieEntity.Builder movie = this.builder;
            if (tag == 1) {
               movie.version(reader.readString());
            } else if (tag == 2) {
               // params were read in the first pass
               reader.skip();
            } else if (tag == 3) {
               Map<String, okio.ByteString> images = movie.images;
               // The map adapter decodes the entry under this tag. Entries are merged in, so if a
               // key repeats, the later value wins.
               Object decoded = SvgaLoader.imagesAdapter.decode(reader);
               Intrinsics.checkNotNullExpressionValue(decoded, "decode(...)");
               images.putAll((Map) decoded);
            } else if (tag == 4) {
               SpriteEntity.Builder sprite = new SpriteEntity.Builder();
               long spriteToken = reader.beginMessage();
               LongRef counter = this.frameCounter;

               while (true) {
                  int spriteTag = reader.nextTag();
                  if (spriteTag == -1) {
                     break;
                  }

                  if (spriteTag == 1) {
                     sprite.imageKey(reader.readString());
                  } else if (spriteTag == 2) {
                     // Before each frame, the frames from earlier sprites plus this sprite's
                     // frames so far are compared with the budget. For example, with a budget of
                     // 1000 and 990 earlier frames, a sprite can add 10 frames and an 11th throws.
                     // A budget of 0 fails on the first frame.
                     if (counter.element + sprite.frames.size() >= budget) {
                        throw new IllegalStateException("SVGA frame heap budget exceeded");
                     }

                     sprite.frames.add(FrameEntity.ADAPTER.decode(reader));
                  } else if (spriteTag == 3) {
                     sprite.matteKey(reader.readString());
                  } else {
                     FieldEncoding encoding = reader.peekFieldEncoding();
                     sprite.addUnknownField(spriteTag, encoding, encoding.rawProtoAdapter().decode(reader));
                  }
               }

               reader.endMessage(spriteToken);
               // The counter grows only after a whole sprite is read, which is why the check above
               // also adds the current sprite's size.
               counter.element += (long) sprite.frames.size();
               movie.sprites.add(sprite.build());
            } else if (tag == 5) {
               movie.audios.add(AudioEntity.ADAPTER.decode(reader));
            } else {
               FieldEncoding encoding = reader.peekFieldEncoding();
               movie.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }

         reader.endMessage(movieToken);
         return Unit.INSTANCE;
      } catch (Throwable e) {
         // Any error, including the reader's checked IOExceptions, propagates to parseStream
         // unchanged.
         throw rethrow(e);
      }
   }

   // Rethrows checked exceptions of the reader unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T has no effect at run time, so the original Throwable is thrown unwrapped.
      // The return type only lets callers write throw in front of the call.
      throw (T) thrown;
   }
}
