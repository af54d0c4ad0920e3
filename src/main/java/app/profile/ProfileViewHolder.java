/*
 * Row holder for a FrameLayout item that keeps direct references to its image and two
 * MineTextViews, for the name and the info text, so binding need not look them up.
 */
package app.profile;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.ui.profile.MineTextView;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final MineTextView infoView;
    public final MineTextView nameView;

    public ProfileViewHolder(FrameLayout frameLayout, ImageView imageView, MineTextView mineTextView, MineTextView mineTextView2) {
        super(frameLayout);
        this.image = imageView;
        this.nameView = mineTextView;
        this.infoView = mineTextView2;
    }
}
