/*
 * Moment event that records the favorite flag and favorite count for one moment. Equality compares
 * the id, then the flag, then the count. Hash code mixes the same three fields, so events with
 * equal content are equal and hash alike.
 */
package app.moment;

import format.StringFormatter;
import kotlin.jvm.internal.Intrinsics;
import collections.HashUtil;

public final class FavoriteChangedEvent implements MomentEvent {
   public final String momentId;
   public final boolean favorited;
   public final int count;

   public FavoriteChangedEvent(String momentId, boolean favorited, int count) {
      this.momentId = momentId;
      this.favorited = favorited;
      this.count = count;
   }

   @Override
   public final String getMomentId() {
      return this.momentId;
   }

   @Override
   public final String toString() {
      return StringFormatter.appendInt(
         new StringBuilder("Favorite(momentId=").append(this.momentId).append(", favorited=").append(this.favorited).append(", count="), this.count, ")"
      );
   }

   @Override
   public final int hashCode() {
      // The id hash is multiplied by 31 before the flag is combined in, and the count's hash is
      // added last.
      return Integer.hashCode(this.count) + HashUtil.combineBoolean(this.momentId.hashCode() * 31, 31, this.favorited);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof FavoriteChangedEvent) {
            FavoriteChangedEvent event = (FavoriteChangedEvent)other;
            if (Intrinsics.areEqual(this.momentId, event.momentId)) {
               // Reached only when the ids match: a differing flag returns false before the counts
               // are compared.
               return this.favorited != event.favorited ? false : this.count == event.count;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
