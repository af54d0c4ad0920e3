/*
 * Exposes the frame passed to ViewHolder as the item view, along with its avatar and title. bound
 * starts false, and nothing here changes it.
 */
package app.home;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RoomViewHolder extends ViewHolder {
    public final FrameLayout container;
    public final ImageView avatar;
    public final TextView title;
    public boolean bound;

    public RoomViewHolder(FrameLayout frameLayout, ImageView imageView, TextView textView) {
        super(frameLayout);
        this.container = frameLayout;
        this.avatar = imageView;
        this.title = textView;
    }
}
