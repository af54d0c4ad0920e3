/*
 * Wraps a list item whose image view is kept in a field, so binding code reaches it directly.
 */
package app.profile;

import androidx.recyclerview.widget.RecyclerView;

import gift.playback.SizedFrameLayout;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView image;

    public ImageViewHolder(SizedFrameLayout itemView, RoundedImageView image) {
        super(itemView);
        this.image = image;
    }
}
