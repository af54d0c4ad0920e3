/*
 * Holds a RecyclerView row built from a FrameLayout, along with its image and text views, so a
 * binder can set them without looking them up again.
 */
package app.charge;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RewardViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public final TextView textView;

    public RewardViewHolder(FrameLayout view, ImageView imageView, TextView textView) {
        super(view);
        this.imageView = imageView;
        this.textView = textView;
    }
}
