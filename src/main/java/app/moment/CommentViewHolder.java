/*
 * Holds the views of one comment row, looked up once when the holder is created so binding does
 * not repeat the lookups. boundPosition is the one mutable field; CommentLongClickListener reads
 * it to report the row's position.
 */
package app.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
   /**
    * Starts at 0 and must be set on each bind for long-press positions to be correct.
    */
   public int boundPosition;
   public final CommentListAdapter adapter;
   public final View threadBox;
   public final View railView;
   public final View mainBox;
   public final ImageView avatar;
   public final TextView nickname;
   public final TextView content;
   public final TextView time;
   public final TextView expandRepliesButton;
   public final View divider;

   public CommentViewHolder(CommentListAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      View found = view.findViewById(R.id.box_thread);
      this.threadBox = found;
      found = view.findViewById(R.id.view_rail);
      this.railView = found;
      found = view.findViewById(R.id.box_main);
      this.mainBox = found;
      found = view.findViewById(R.id.img_avatar);
      this.avatar = (ImageView)found;
      found = view.findViewById(R.id.tv_nickname);
      this.nickname = (TextView)found;
      found = view.findViewById(R.id.tv_content);
      this.content = (TextView)found;
      found = view.findViewById(R.id.tv_time);
      this.time = (TextView)found;
      found = view.findViewById(R.id.btn_expand_replies);
      this.expandRepliesButton = (TextView)found;
      // The divider uses the viewLine id, the same id MoreRepliesViewHolder looks up.
      found = view.findViewById(R.id.viewLine);
      this.divider = found;
   }
}
