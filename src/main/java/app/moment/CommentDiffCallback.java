/*
 * Compares list items for RecyclerView diffing in two modes chosen by kind: 0 for comment rows,
 * and any other value for moments. The identity rules decide which old and new items are the same
 * entry. Content equality then relies on each item's own equals. The shared instances rowCallback
 * and momentCallback cover the two modes.
 */
package app.moment;

import androidx.recyclerview.widget.DiffUtil;

import com.brinobex.voice.core.network.CommentDto;
import com.brinobex.voice.core.network.MomentDto;

import java.util.Objects;

public final class CommentDiffCallback extends DiffUtil.ItemCallback {
   public static final CommentDiffCallback rowCallback = new CommentDiffCallback(0);
   public static final CommentDiffCallback momentCallback = new CommentDiffCallback(1);
   public final int kind;

   public CommentDiffCallback(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final boolean areItemsTheSame(Object oldItem, Object newItem) {
      boolean same;
      // Kind 0 casts both items to CommentItem; any other kind casts them to MomentDto.
      switch(this.kind) {
      case 0:
         CommentItem oldRow = (CommentItem)oldItem;
         CommentItem newRow = (CommentItem)newItem;
         same = false;
         // Two comment rows match when their comment ids and depths agree, with a missing comment
         // counting as a null id. Two "more" rows match on rootCommentId. A comment row never
         // matches a "more" row.
         if(!oldRow.isMore && !newRow.isMore) {
            CommentDto comment = oldRow.comment;
            String newId = null;
            String oldId;
            if(comment != null) {
               oldId = comment.getCommentId();
            } else {
               oldId = null;
            }

            comment = newRow.comment;
            if(comment != null) {
               newId = comment.getCommentId();
            }

            if(!Objects.equals(oldId, newId) || oldRow.depth != newRow.depth) {
               return same;
            }
         } else if(!oldRow.isMore || !newRow.isMore || !Objects.equals(oldRow.rootCommentId, newRow.rootCommentId)) {
            return same;
         }

         same = true;
         break;
      default:
         MomentDto oldMoment = (MomentDto)oldItem;
         MomentDto newMoment = (MomentDto)newItem;
         // Moments match by id alone.
         same = Objects.equals(oldMoment.getMomentId(), newMoment.getMomentId());
      }

      return same;
   }

   @Override
   public final boolean areContentsTheSame(Object oldItem, Object newItem) {
      boolean same;
      switch(this.kind) {
      case 0:
         // For rows this is CommentItem.equals, which compares every field.
         same = oldItem.equals(newItem);
         break;
      default:
         same = oldItem.equals(newItem);
      }

      return same;
   }
}
