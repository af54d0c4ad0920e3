/*
 * Holds one emoji cell for a recycler grid: the ImageView is the item's root view, and position is
 * the index fixed when the holder is built.
 */
package app.barrage.ui2;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class EmojiItemHolder extends RecyclerView.ViewHolder {
    public final int position;
    public final ImageView image;

    public EmojiItemHolder(int position, ImageView image) {
        super(image);
        this.position = position;
        this.image = image;
    }
}
