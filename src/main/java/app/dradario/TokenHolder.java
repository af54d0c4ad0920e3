/*
 * Holds the current RoomToken in a volatile field, so a token set on one thread is seen by others.
 * isCurrent compares by value; tokenFor and find return the current token only for a matching,
 * non-blank room id.
 */
package app.dradario;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TokenHolder {
   public volatile RoomToken token;
   public long generation;

   public final boolean isCurrent(RoomToken candidate) {
      return Intrinsics.areEqual(this.token, candidate);
   }

   public final RoomToken tokenFor(String roomId) {
      RoomToken current = this.token;
      // Returns null when no token is set, the id is null or blank, or the id names another room.
      return current == null || roomId == null || StringsKt.isBlank(roomId) || !Intrinsics.areEqual(current.roomId, roomId) ? null : current;
   }

   public final RoomToken find(String roomId) {
      return tokenFor(roomId);
   }
}
