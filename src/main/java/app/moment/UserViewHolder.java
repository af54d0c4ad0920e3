/*
 * Holds the avatar, name and secondary text views of one user row, looked up once when the holder
 * is created so binding reuses them.
 */
package app.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

public final class UserViewHolder extends RecyclerView.ViewHolder {
   public final ImageView avatar;
   public final TextView nameView;
   public final TextView subView;

   public UserViewHolder(View view) {
      super(view);
      View found = view.findViewById(R.id.iv_avatar);
      this.avatar = (ImageView)found;
      found = view.findViewById(R.id.tv_name);
      this.nameView = (TextView)found;
      found = view.findViewById(R.id.tv_sub);
      this.subView = (TextView)found;
   }
}
