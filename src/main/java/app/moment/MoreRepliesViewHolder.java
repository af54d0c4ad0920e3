/*
 * Holds the views of a "more replies" row, its button and its divider, looked up once at creation.
 * It also keeps the adapter that created it.
 */
package app.moment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

public final class MoreRepliesViewHolder extends RecyclerView.ViewHolder {
   public final CommentListAdapter adapter;
   public final TextView moreButton;
   public final View divider;

   public MoreRepliesViewHolder(CommentListAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      View found = view.findViewById(R.id.btn_more_replies);
      this.moreButton = (TextView)found;
      found = view.findViewById(R.id.viewLine);
      this.divider = found;
   }
}
