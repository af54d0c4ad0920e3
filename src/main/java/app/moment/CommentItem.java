/*
 * Immutable row model for the comment list. A row is either a comment shown at some nesting depth,
 * or a "more" row (isMore) tied to a thread by rootCommentId and carrying its own loadingMore
 * state. Value equality over every field lets the diff callback spot changed rows. The masked
 * constructor lets callers pass only some arguments.
 */
package app.moment;

import com.brinobex.voice.core.network.CommentDto;

import java.util.Objects;

public final class CommentItem {
   public final CommentDto comment;
   public final int depth;
   public final String replyToNickname;
   public final String rootCommentId;
   /**
    * True for a "more" row rather than a comment row; such rows may carry a null comment.
    */
   public final boolean isMore;
   public final boolean loadingMore;
   public final ApplyEntryJob slot;
   public final boolean showDivider;

   // Bits of defaultMask select default values for the matching leading arguments.
   public CommentItem(CommentDto comment, int depth, String replyToNickname, String rootCommentId, boolean isMore, boolean loadingMore, ApplyEntryJob slot, int defaultMask) {
      // Example: mask 6 sets depth to 0 and replyToNickname to null. rootCommentId and slot are
      // always taken as given, bit 8 has no effect, and showDivider is always false on this path.
      this((defaultMask & 1) != 0 ? null : comment,
            (defaultMask & 2) != 0 ? 0 : depth,
            (defaultMask & 4) != 0 ? null : replyToNickname,
            rootCommentId,
            (defaultMask & 16) != 0 ? false : isMore,
            (defaultMask & 32) != 0 ? false : loadingMore,
            slot,
            false);
   }

   public CommentItem(CommentDto comment, int depth, String replyToNickname, String rootCommentId, boolean isMore, boolean loadingMore, ApplyEntryJob slot, boolean showDivider) {
      super();
      this.comment = comment;
      this.depth = depth;
      this.replyToNickname = replyToNickname;
      this.rootCommentId = rootCommentId;
      this.isMore = isMore;
      this.loadingMore = loadingMore;
      this.slot = slot;
      this.showDivider = showDivider;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CommentItem)) {
         return false;
      } else {
         CommentItem that = (CommentItem)other;
         if(!Objects.equals(this.comment, that.comment)) {
            return false;
         } else if(this.depth != that.depth) {
            return false;
         } else if(!Objects.equals(this.replyToNickname, that.replyToNickname)) {
            return false;
         } else if(!Objects.equals(this.rootCommentId, that.rootCommentId)) {
            return false;
         } else if(this.isMore != that.isMore) {
            return false;
         } else if(this.loadingMore != that.loadingMore) {
            return false;
         } else if(this.slot != that.slot) {
            // slot is compared by reference, unlike the other object fields.
            return false;
         } else {
            return this.showDivider == that.showDivider;
         }
      }
   }

   @Override
   public final int hashCode() {
      CommentDto comment = this.comment;
      int result;
      // A null comment hashes as 0, matching Objects.equals, which treats two nulls as equal.
      if(comment == null) {
         result = 0;
      } else {
         result = comment.hashCode();
      }

      result = result * 31 + Integer.hashCode(this.depth);
      String replyToNickname = this.replyToNickname;
      int nicknameHash;
      if(replyToNickname == null) {
         nicknameHash = 0;
      } else {
         nicknameHash = replyToNickname.hashCode();
      }

      result = result * 31 + nicknameHash;
      // rootCommentId and slot are hashed without null checks, so both must be non-null whenever
      // hashCode runs.
      result = result * 31 + this.rootCommentId.hashCode();
      result = result * 31 + Boolean.hashCode(this.isMore);
      result = result * 31 + Boolean.hashCode(this.loadingMore);
      result = result * 31 + this.slot.hashCode();
      return result * 31 + Boolean.hashCode(this.showDivider);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      CommentDto comment = this.comment;
      int depth = this.depth;
      String replyToNickname = this.replyToNickname;
      String rootCommentId = this.rootCommentId;
      // The text form is labelled "Row" and lists every field in declaration order.
      builder.append("Row(comment=").append(comment).append(", depth=").append(depth).append(", replyToNickname=").append(replyToNickname);
      builder.append(", rootCommentId=").append(rootCommentId).append(", isMore=").append(this.isMore).append(", loadingMore=").append(this.loadingMore);
      builder.append(", slot=").append(this.slot).append(", showDivider=").append(this.showDivider).append(")");
      return builder.toString();
   }
}
