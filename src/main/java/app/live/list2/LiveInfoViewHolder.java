/*
 * Keeps a list row's view together with the LiveInfo bound to it, which stays null until it is
 * set.
 */
package app.live.list2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

public final class LiveInfoViewHolder extends RecyclerView.ViewHolder {
    public LiveInfo liveInfo;

    public LiveInfoViewHolder(View view) {
        super(view);
    }
}
