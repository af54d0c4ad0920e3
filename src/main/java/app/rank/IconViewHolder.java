/*
 * View holder whose item view is a BeautyContainerView. It keeps a separate ImageView, supplied by
 * the caller, for the icon.
 */
package app.rank;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.beauty.BeautyContainerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;

    public IconViewHolder(ImageView imageView, BeautyContainerView beautyContainerView) {
        super(beautyContainerView);
        this.icon = imageView;
    }
}
