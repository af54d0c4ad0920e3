/*
 * Predicate over comments for Kotlin callers that returns a boxed Boolean. It is true when the
 * comment's id equals the target id, or when the adapter's findRootId$isAncestorOf helper returns
 * true for the comment and the target.
 */
package app.moment;

import com.brinobex.voice.core.network.CommentDto;

import java.util.Objects;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CommentIdMatcher extends Lambda implements Function1 {
   public final int kind;
   public final String targetId;
   public final CommentListAdapter adapter;

   public CommentIdMatcher(String targetId, CommentListAdapter adapter, int kind) {
      // Arity 1 for the Kotlin Lambda base.
      super(1);
      this.kind = kind;
      this.targetId = targetId;
      this.adapter = adapter;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
      case 0: {
         CommentDto comment = (CommentDto)value;
         String targetId = this.targetId;
         // Id equality short-circuits, so the adapter helper runs only when the ids differ.
         return Objects.equals(comment.getCommentId(), targetId) || CommentListAdapter.findRootId$isAncestorOf(this.adapter, comment, targetId);
      }
      default: {
         CommentDto comment = (CommentDto)value;
         String targetId = this.targetId;
         return Objects.equals(comment.getCommentId(), targetId) || CommentListAdapter.findRootId$isAncestorOf(this.adapter, comment, targetId);
      }
      }
   }
}
