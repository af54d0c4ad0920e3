/*
 * Runnable that recursively deletes a GiftAudioPlayer's cache file or directory and then removes
 * that file's name from the static GiftAudioPlayer.pendingFiles collection. Both kind values do
 * the same work, and kind 0 also null-checks the player first.
 */
package gift.playback;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.FilesKt;

public final class CacheCleanup implements Runnable {
   public final int kind;
   public final GiftAudioPlayer player;

   public CacheCleanup(GiftAudioPlayer player, int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            GiftAudioPlayer player = this.player;
            Intrinsics.checkNotNullParameter(player, "this$0");
            File cacheFile = player.cacheFile;
            FilesKt.deleteRecursively(cacheFile);
            String name = cacheFile.getName();
            // The result of deleteRecursively is ignored, so the name is removed whether or not
            // every entry was actually deleted.
            GiftAudioPlayer.pendingFiles.remove(name);
            return;
         }
         default: {
            File cacheFile = this.player.cacheFile;
            FilesKt.deleteRecursively(cacheFile);
            String name = cacheFile.getName();
            GiftAudioPlayer.pendingFiles.remove(name);
            return;
         }
      }
   }
}
