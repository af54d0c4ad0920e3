/*
 * Finds the child views of an inflated moment card once, when the holder is created, so each bind
 * can set them without repeated lookups. Each field is found by id and cast to its widget type, so
 * a view of the wrong type under one of these ids throws ClassCastException during construction.
 * The favorite, preview and live avatar views are not kept here; MomentAdapter looks them up on
 * each bind.
 */
package app.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinobex.voice.R;
import com.brinobex.voice.ui.square.NineGridView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Holds the views of one moment card. Keeps the adapter so the click listeners bound to the card can reach its callbacks.
 */
public final class MomentViewHolder extends ViewHolder {
   public final MomentAdapter owner;
   public final ImageView avatar;
   public final TextView nickname;
   public final ImageView genderIcon;
   public final TextView time;
   public final TextView content;
   public final TextView location;
   public final ImageView ipLocationIcon;
   public final TextView likeCount;
   public final TextView commentCount;
   public final ImageView likeButton;
   public final ImageView commentButton;
   public final NineGridView imageGrid;
   /**
    * The comment bar is kept as a plain View because only its click listener is set.
    */
   public final View commentBar;

   public MomentViewHolder(MomentAdapter owner, View view) {
      super(view);
      this.owner = owner;
      View found = view.findViewById(R.id.img_avatar);
      this.avatar = (ImageView)found;
      found = view.findViewById(R.id.tv_nickname);
      this.nickname = (TextView)found;
      found = view.findViewById(R.id.tv_time);
      this.time = (TextView)found;
      found = view.findViewById(R.id.tv_content);
      this.content = (TextView)found;
      found = view.findViewById(R.id.tv_location);
      this.location = (TextView)found;
      found = view.findViewById(R.id.iv_ip_location);
      this.ipLocationIcon = (ImageView)found;
      found = view.findViewById(R.id.tv_like_count);
      this.likeCount = (TextView)found;
      found = view.findViewById(R.id.tv_comment_count);
      this.commentCount = (TextView)found;
      found = view.findViewById(R.id.btn_like);
      this.likeButton = (ImageView)found;
      found = view.findViewById(R.id.btn_comment);
      this.commentButton = (ImageView)found;
      found = view.findViewById(R.id.row_images);
      this.imageGrid = (NineGridView)found;
      found = view.findViewById(R.id.bar_comment);
      this.commentBar = found;
      view.findViewById(R.id.btn_more);
      // The gender icon is found last; MomentAdapter hides it on every bind.
      found = view.findViewById(R.id.iv_gender);
      this.genderIcon = (ImageView)found;
   }
}
