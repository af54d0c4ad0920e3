/*
 * A RecyclerView adapter that lists seat users, each row showing a display name and an avatar.
 * onCreateViewHolder inflates the anchor-connecting item layout into an
 * AnchorConnectingViewHolder, and onBindViewHolder fills that holder from the seats entry at the
 * same position. The adapter never fills seats itself, so callers add entries and notify the
 * adapter for rows to appear.
 */
package app.livekit.seat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnchorConnectingAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Backing data for the rows; getItemCount is its size and each position indexes into it
     * directly.
     */
    public final CopyOnWriteArrayList<SeatUserInfo> seats;

    public AnchorConnectingAdapter(Context context) {
        this.context = context;
        CopyOnWriteArrayList<SeatUserInfo> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        this.seats = copyOnWriteArrayList;
        copyOnWriteArrayList.clear();
    }

    @Override
    public final int getItemCount() {
        return this.seats.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnchorConnectingViewHolder anchorConnectingViewHolder = (AnchorConnectingViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(anchorConnectingViewHolder, "holder");
        SeatUserInfo info = this.seats.get(position);
        // TextUtils.isEmpty is true for null as well as "", so a user with no name, or an empty
        // one, shows the user ID instead.
        if (TextUtils.isEmpty(info.getUserName())) {
            anchorConnectingViewHolder.nameView.setText(info.getUserID());
        } else {
            anchorConnectingViewHolder.nameView.setText(info.getUserName());
        }
        // The avatar URL is paired with the default avatar drawable, so rows get an image resource
        // even when the user has no avatar URL.
        AtomicAvatar.AvatarContent.URL url = new AtomicAvatar.AvatarContent.URL(this.seats.get(position).getAvatarURL(), R.drawable.livekit_ic_avatar);
        anchorConnectingViewHolder.avatar.setContent(url);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.livekit_layout_anchor_connecting_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new AnchorConnectingViewHolder(inflate);
    }
}
