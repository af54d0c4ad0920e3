/*
 * Holds one room-ranking row view; GuildListAdapter creates it for viewType 1 and casts to it when
 * binding.
 */
package app.guild;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RoomGiftViewHolder extends RecyclerView.ViewHolder{
    public final View itemView;
    public RoomGiftViewHolder(View view){
        super(view);
        this.itemView = view;
    }
}
