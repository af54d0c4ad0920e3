/*
 * Forwards a long press on a comment row to the adapter's commentLongClickHandler, passing the row
 * view, the comment and the holder's position.
 */
package app.moment;

import android.view.View;

import com.brinobex.voice.core.network.CommentDto;

public final class CommentLongClickListener implements View.OnLongClickListener {
   public final CommentListAdapter owner;
   public final CommentViewHolder holder;
   public final CommentDto comment;

   public CommentLongClickListener(CommentListAdapter owner, CommentViewHolder holder, CommentDto comment) {
      this.owner = owner;
      this.holder = holder;
      this.comment = comment;
   }

   @Override
   public final boolean onLongClick(View view) {
      CommentListAdapter owner = this.owner;
      CommentViewHolder holder = this.holder;
      CommentDto comment = this.comment;
      View itemView = holder.itemView;
      // boundPosition is read at press time, so it reflects the holder's latest binding rather
      // than the one at construction.
      owner.commentLongClickHandler.invoke(itemView, comment, holder.boundPosition);
      // Returning true consumes the long press, so no click event follows it.
      return true;
   }
}
