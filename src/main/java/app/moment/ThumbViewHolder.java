/*
 * Holds the views of one thumbnail cell: the image, the container for the add action and the
 * remove button, each looked up once at creation.
 */
package app.moment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

public final class ThumbViewHolder extends RecyclerView.ViewHolder {
   public final ImageView thumb;
   public final FrameLayout addContainer;
   public final ImageView removeButton;

   public ThumbViewHolder(View view) {
      super(view);
      View found = view.findViewById(R.id.iv_thumb);
      this.thumb = (ImageView)found;
      found = view.findViewById(R.id.fl_add);
      this.addContainer = (FrameLayout)found;
      found = view.findViewById(R.id.btn_remove);
      this.removeButton = (ImageView)found;
   }
}
