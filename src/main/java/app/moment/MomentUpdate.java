/*
 * Moment event that reports a moment's like state, its like and comment counts, its followed flag
 * and its author id. It has value equality and a readable "Updated(...)" form.
 */
package app.moment;

import java.util.Objects;

public final class MomentUpdate implements MomentEvent {
   public final String momentId;
   public final boolean liked;
   public final int likeCount;
   public final int commentCount;
   public final boolean followed;
   /**
    * May be null; equals and hashCode both accept a null value.
    */
   public final String authorUserId;

   public MomentUpdate(String momentId, boolean liked, int likeCount, int commentCount, boolean followed, String authorUserId) {
      super();
      this.momentId = momentId;
      this.liked = liked;
      this.likeCount = likeCount;
      this.commentCount = commentCount;
      this.followed = followed;
      this.authorUserId = authorUserId;
   }

   @Override
   public final String getMomentId() {
      return this.momentId;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof MomentUpdate)) {
         return false;
      } else {
         MomentUpdate that = (MomentUpdate)other;
         // Every field takes part in equality, so two updates with the same id but a different
         // count are distinct.
         if(!Objects.equals(this.momentId, that.momentId)) {
            return false;
         } else if(this.liked != that.liked) {
            return false;
         } else if(this.likeCount != that.likeCount) {
            return false;
         } else if(this.commentCount != that.commentCount) {
            return false;
         } else if(this.followed != that.followed) {
            return false;
         } else {
            return Objects.equals(this.authorUserId, that.authorUserId);
         }
      }
   }

   @Override
   public final int hashCode() {
      // momentId is hashed without a null check and must be non-null here. Each later field is
      // folded in by multiplying by 31 and adding its hash.
      int result = this.momentId.hashCode();
      result = result * 31 + Boolean.hashCode(this.liked);
      result = result * 31 + Integer.hashCode(this.likeCount);
      result = result * 31 + Integer.hashCode(this.commentCount);
      result = result * 31 + Boolean.hashCode(this.followed);
      String authorUserId = this.authorUserId;
      int authorHash;
      if(authorUserId == null) {
         authorHash = 0;
      } else {
         authorHash = authorUserId.hashCode();
      }

      return result * 31 + authorHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      String momentId = this.momentId;
      boolean liked = this.liked;
      int likeCount = this.likeCount;
      // The builder is split across statements but yields one line of the form
      // Updated(momentId=..., ..., authorUserId=...).
      builder.append("Updated(momentId=").append(momentId).append(", liked=").append(liked).append(", likeCount=").append(likeCount);
      builder.append(", commentCount=").append(this.commentCount).append(", followed=").append(this.followed);
      builder.append(", authorUserId=").append(this.authorUserId).append(")");
      return builder.toString();
   }
}
