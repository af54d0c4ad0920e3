/*
 * Immutable x and y offsets plus a side length, which HatResources.placementFor returns for
 * drawing a hat on a seat.
 */
package app.callbacks2;

public final class SeatPlacement {
   public final float offsetX;
   public final float offsetY;
   public final float side;

   public SeatPlacement(float offsetX, float offsetY, float side) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.side = side;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SeatPlacement)) {
         return false;
      }
      SeatPlacement placement = (SeatPlacement) other;
      // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This keeps equals
      // consistent with Float.hashCode below.
      if (Float.compare(this.offsetX, placement.offsetX) != 0) {
         return false;
      }
      if (Float.compare(this.offsetY, placement.offsetY) != 0) {
         return false;
      }
      return Float.compare(this.side, placement.side) == 0;
   }

   @Override
   public final int hashCode() {
      int result = Float.hashCode(this.offsetX) * 31;
      int withY = (Float.hashCode(this.offsetY) + result) * 31;
      return Float.hashCode(this.side) + withY;
   }

   @Override
   public final String toString() {
      return "Placement(x=" + this.offsetX + ", y=" + this.offsetY + ", side=" + this.side + ")";
   }
}
