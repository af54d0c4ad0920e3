/*
 * Moment event that carries only the id of a deleted moment. Equality, hash code and the text form
 * all depend on that id alone, so two events for the same id compare equal and hash alike.
 */
package app.moment;

import kotlin.jvm.internal.Intrinsics;

public final class DeletedMomentEvent implements MomentEvent {
   public final String momentId;

   public DeletedMomentEvent(String momentId) {
      this.momentId = momentId;
   }

   @Override
   public final String getMomentId() {
      return this.momentId;
   }

   @Override
   public final String toString() {
      // The prefix, the id and a closing parenthesis are passed in order to be appended into one
      // text.
      return com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.appendToString(new StringBuilder("Deleted(momentId="), this.momentId, ")");
   }

   @Override
   public final int hashCode() {
      return this.momentId.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof DeletedMomentEvent) {
            DeletedMomentEvent event = (DeletedMomentEvent)other;
            if (Intrinsics.areEqual(this.momentId, event.momentId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
