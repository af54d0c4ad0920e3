package app.lantaren.ui;

import android.widget.ImageView;

/**
 * Holder whose item view is the icon itself, kept typed for binding.
 */
public final class ImageViewHolder extends androidx.recyclerview.widget.E0_2 {
    public final ImageView iconView;

    public ImageViewHolder(ImageView iconView) {
        super(iconView);
        this.iconView = iconView;
    }
}
