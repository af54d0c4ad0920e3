/*
 * Moment event carrying a moment id and an optional comment. It has value equality and a
 * "Preview(...)" text form so events can be compared and logged.
 */
package app.moment;

import com.brinobex.voice.core.network.CommentDto;

import java.util.Objects;

public final class CommentPreview implements MomentEvent {
   public final String momentId;
   public final CommentDto comment;

   public CommentPreview(String momentId, CommentDto comment) {
      super();
      this.momentId = momentId;
      this.comment = comment;
   }

   @Override
   public final String getMomentId() {
      return this.momentId;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CommentPreview)) {
         return false;
      } else {
         CommentPreview that = (CommentPreview)other;
         if(!Objects.equals(this.momentId, that.momentId)) {
            return false;
         } else {
            // Two previews are equal only when both the moment id and the comment are equal; two
            // null comments count as equal.
            return Objects.equals(this.comment, that.comment);
         }
      }
   }

   @Override
   public final int hashCode() {
      // momentId is hashed without a null check, so it must be non-null here, while a null comment
      // contributes 0. Example: with no comment the hash is momentId.hashCode() * 31.
      int idHash = this.momentId.hashCode();
      Object comment = this.comment;
      int commentHash;
      if(comment == null) {
         commentHash = 0;
      } else {
         commentHash = comment.hashCode();
      }

      return idHash * 31 + commentHash;
   }

   @Override
   public final String toString() {
      String momentId = this.momentId;
      CommentDto comment = this.comment;
      return "Preview(momentId=" + momentId + ", comment=" + comment + ")";
   }
}
