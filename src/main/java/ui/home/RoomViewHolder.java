/*
 * Holds the inflated room item view so the adapter can bind it and attach its click listener.
 */
package ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RoomViewHolder extends ViewHolder {
    public final View rootLayout;

    public RoomViewHolder(View view) {
        super(view);
        this.rootLayout = view;
    }
}
