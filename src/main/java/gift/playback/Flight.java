/*
 * Immutable pair of BoundsProvider values, the source and the target of a flying effect, that
 * GiftEffect reads for sizing. Equality, hashing and the string form all use both fields in that
 * order.
 */
package gift.playback;

public final class Flight {
   public final BoundsProvider source;
   public final BoundsProvider target;

   /** The flight's moving target rect (target). */
   public BoundsProvider getRectProvider() {
      return this.target;
   }

   public Flight(BoundsProvider source, BoundsProvider target) {
      this.source = source;
      this.target = target;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Flight)) {
         return false;
      } else {
         Flight flight = (Flight) other;
         if (!this.source.equals(flight.source)) {
            return false;
         } else if (!this.target.equals(flight.target)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int sourceHash = this.source.hashCode();
      // The hash is 31 times the source hash plus the target hash. Swapping source and target
      // therefore usually changes it, matching equals, which compares the fields by position.
      return this.target.hashCode() + sourceHash * 31;
   }

   @Override
   public final String toString() {
      return "Flight(source=" + this.source + ", target=" + this.target + ")";
   }
}
