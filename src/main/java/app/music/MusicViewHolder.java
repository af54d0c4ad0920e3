/*
 * Holds the start/stop icon and the music name text of one list row, so a RecyclerView adapter can
 * bind the row without looking the views up again.
 */
package app.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.callanex.uikit.livekit.R;

public final class MusicViewHolder extends ViewHolder {
   public final ImageView startStopView;
   public final TextView musicNameView;

   public MusicViewHolder(View itemView) {
      super(itemView);
      // The casts expect the row layout to place an ImageView and a TextView at these ids.
      View startStop = itemView.findViewById(R.id.iv_start_stop);
      this.startStopView = (ImageView)startStop;
      View musicName = itemView.findViewById(R.id.tv_music_name);
      this.musicNameView = (TextView)musicName;
   }
}
