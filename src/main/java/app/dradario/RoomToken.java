/*
 * Value that identifies one entry into a room: the room id plus a generation. Two tokens are equal
 * only when both match. A later entry into the same room with a new generation therefore never
 * matches older tokens, which is what TokenHolder.isCurrent relies on.
 */
package app.dradario;

import kotlin.jvm.internal.Intrinsics;

public final class RoomToken {

   public final String roomId;
   public final long generation;

   public RoomToken(String roomId, long generation) {
      this.roomId = roomId;
      this.generation = generation;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RoomToken)) {
         return false;
      } else {
         RoomToken token = (RoomToken)other;
         if (!Intrinsics.areEqual(this.roomId, token.roomId)) {
            return false;
         } else {
            return this.generation == token.generation;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses the same two fields as equals, so equal tokens hash alike. Example: generation 5
      // gives roomId.hashCode()*31 + 5.
      int hash = this.roomId.hashCode();
      return hash * 31 + Long.hashCode(this.generation);
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("Token(roomId=")).append(this.roomId).append(", generation=");
      return builder.append(this.generation).append(")").toString();
   }
}
