/*
 * Holds one emoji page: its root layout, the grid adapter that fills the page, and the row that
 * the pager adapter refills with indicator dots on each bind.
 */
package app.barrage.ui2;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class EmojiPageHolder extends RecyclerView.ViewHolder {
    public final AlbumFragment grid;
    public final LinearLayout container;

    public EmojiPageHolder(LinearLayout layout, AlbumFragment grid, LinearLayout container) {
        super(layout);
        this.grid = grid;
        this.container = container;
    }
}
