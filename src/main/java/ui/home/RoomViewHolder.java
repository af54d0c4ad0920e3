package ui.home;

import android.view.View;

import androidx.recyclerview.widget.E0_2;

/**
 * Holds an inflated room item; rootLayout is the same view passed to the base holder.
 */
public final class RoomViewHolder extends E0_2 {
    public final View rootLayout;

    public RoomViewHolder(View view) {
        super(view);
        this.rootLayout = view;
    }
}
