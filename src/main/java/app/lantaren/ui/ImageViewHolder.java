/*
 * RecyclerView holder whose whole item view is a single ImageView, kept typed as iconView.
 */
package app.lantaren.ui;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ImageViewHolder extends ViewHolder {
    public final ImageView iconView;

    public ImageViewHolder(ImageView iconView) {
        super(iconView);
        this.iconView = iconView;
    }
}
