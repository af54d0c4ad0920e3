/*
 * Holds the views of one short-video page and links them to a player and a position, with state
 * shared through the adapter. unbind tears the page down: it removes the player from the adapter's
 * readyPlayers, stops it, detaches its listener and view, and clears the overlay. bind refreshes
 * the social overlay for the current position: the overlay is active when that position matches
 * the adapter's activePosition, and its mic room is looked up by the item's authorId. position
 * must be set before bind, and unbind resets it to -1.
 */
package app.lantaren.video;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brinobex.voice.R;
import com.brinobex.voice.core.network.CurrentRoomView;
import com.brinobex.voice.ui.shortvideo.VideoSocialOverlay;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class VideoViewHolder extends ViewHolder {
    public final ShortVideoAdapter adapter;
    public final View cover;
    public final ImageView playStateIcon;
    public TXVodPlayer player;
    public int position;
    public final VideoSocialOverlay socialOverlay;
    public final TXCloudVideoView videoView;

    public VideoViewHolder(ShortVideoAdapter shortVideoAdapter, View view) {
        super(view);
        this.adapter = shortVideoAdapter;
        View viewFindViewById = view.findViewById(R.id.video_view);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.videoView = (TXCloudVideoView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.cover);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.cover = viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.video_social_overlay);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.socialOverlay = (VideoSocialOverlay) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.iv_play_state);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.playStateIcon = (ImageView) viewFindViewById4;
        // -1 means unbound; item lookups by getOrNull at this index yield null.
        this.position = -1;
    }

    // Item at the current adapter position, or the given fallback if there is none
    public static final ShortVideoItem resolveItem(VideoViewHolder videoViewHolder, ShortVideoItem shortVideoItem) {
        ArrayList arrayList = videoViewHolder.adapter.items;
        // getOrNull returns null for any out-of-range index, including the -1 that
        // getBindingAdapterPosition gives when the holder has no binding; in that case the
        // fallback is returned.
        ShortVideoItem shortVideoItem2 = (ShortVideoItem) CollectionsKt.getOrNull(arrayList, videoViewHolder.getBindingAdapterPosition());
        return shortVideoItem2 == null ? shortVideoItem : shortVideoItem2;
    }

    public final void unbind() {
        TXVodPlayer tXVodPlayer = this.player;
        if (tXVodPlayer != null) {
            ShortVideoAdapter shortVideoAdapter = this.adapter;
            shortVideoAdapter.readyPlayers.remove(tXVodPlayer);
            tXVodPlayer.stopPlay(true);
            tXVodPlayer.setVodListener(null);
            tXVodPlayer.setPlayerView((TXCloudVideoView) null);
            // The identity check removes the map entry only if it still holds this player, so a
            // different player registered at the same position is left in place.
            if (shortVideoAdapter.players.get(this.position) == tXVodPlayer) {
                shortVideoAdapter.players.remove(Integer.valueOf(this.position));
            }
        }
        this.socialOverlay.setActive(false);
        this.socialOverlay.setMicRoom(null);
        this.player = null;
        // Resetting to -1 makes a later bind without a new position find no item.
        this.position = -1;
    }

    public final void bind() {
        this.socialOverlay.setActive(this.position == this.adapter.activePosition);
        ShortVideoItem item = (ShortVideoItem) CollectionsKt.getOrNull(this.adapter.items, this.position);
        // The lookup key is the item's authorId, or null when position has no item.
        this.socialOverlay.setMicRoom((CurrentRoomView) this.adapter.roomViews.get(item != null ? item.authorId : null));
    }
}
