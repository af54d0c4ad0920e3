/*
 * Moment event carrying a moment id and a selfOnly flag, with equality and hashing over both
 * fields and a "VisibilityChanged(...)" text form.
 */
package app.moment;

import java.util.Objects;

public final class VisibilityChange implements MomentEvent {
   public final String momentId;
   public final boolean selfOnly;

   public VisibilityChange(String momentId, boolean selfOnly) {
      super();
      this.momentId = momentId;
      this.selfOnly = selfOnly;
   }

   @Override
   public final String getMomentId() {
      return this.momentId;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VisibilityChange)) {
         return false;
      } else {
         VisibilityChange that = (VisibilityChange)other;
         if(!Objects.equals(this.momentId, that.momentId)) {
            return false;
         } else {
            return this.selfOnly == that.selfOnly;
         }
      }
   }

   @Override
   public final int hashCode() {
      // momentId must be non-null here. Example: the id hash times 31, plus
      // Boolean.hashCode(selfOnly).
      return this.momentId.hashCode() * 31 + Boolean.hashCode(this.selfOnly);
   }

   @Override
   public final String toString() {
      return "VisibilityChanged(momentId=" + this.momentId + ", selfOnly=" + this.selfOnly + ")";
   }
}
