/*
 * An immutable key plus an optional heartbeat pair, with equality and hashing over both fields.
 * Two items with the same key and equal pairs are therefore the same entry in sets, maps and list
 * diffs.
 */
package app.lantaren.pk;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.core.network.HeartbeatPairView;

public final class PairItem {
   public final String key;
   public final HeartbeatPairView pair;

   public PairItem(String key, HeartbeatPairView pair) {
      this.key = key;
      this.pair = pair;
   }

   /** The pair shown for this item; null for the round's failure entry. */
   public final HeartbeatPairView getBody() {
      return this.pair;
   }

   @Override
   public final String toString() {
      return "Item(key=" + this.key + ", pair=" + this.pair + ')';
   }

   @Override
   public final int hashCode() {
      // This is the usual 31-multiplier combination: the key's hash times 31, plus the pair's
      // hash, or plus 0 for a null pair. The key must be non-null, otherwise this line throws a
      // NullPointerException.
      int result = this.key.hashCode() * 31;
      HeartbeatPairView pair = this.pair;
      return result + (pair == null ? 0 : pair.hashCode());
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PairItem)) {
         return false;
      } else {
         PairItem item = (PairItem)other;
         if (!Intrinsics.areEqual(this.key, item.key)) {
            return false;
         } else {
            // areEqual treats two null pairs as equal, so two items with the same key and no pair
            // compare equal.
            return Intrinsics.areEqual(this.pair, item.pair);
         }
      }
   }
}
