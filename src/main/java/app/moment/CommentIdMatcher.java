package app.moment;

import com.brinobex.voice.core.network.CommentDto;

import java.util.Objects;

/**
 * Predicate that matches the target comment itself or any comment that isDescendantOf places under
 * it.
 */
public final class CommentIdMatcher extends Na.o_2 implements Ma.b_2 {
   public final int kind;
   public final String targetId;
   public final CommentListAdapter adapter;

   public CommentIdMatcher(String targetId, CommentListAdapter adapter, int kind) {
      super(1);
      this.kind = kind;
      this.targetId = targetId;
      this.adapter = adapter;
   }

   @Override
   public final Object invoke(Object value) {
      // Both kinds run the same test.
      switch(this.kind) {
      case 0: {
         CommentDto comment = (CommentDto)value;
         String targetId = this.targetId;
         return Objects.equals(comment.getCommentId(), targetId) || CommentListAdapter.isDescendantOf(this.adapter, comment, targetId);
      }
      default: {
         CommentDto comment = (CommentDto)value;
         String targetId = this.targetId;
         return Objects.equals(comment.getCommentId(), targetId) || CommentListAdapter.isDescendantOf(this.adapter, comment, targetId);
      }
      }
   }
}
