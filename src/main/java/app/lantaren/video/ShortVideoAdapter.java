/*
 * Binds ShortVideoItem rows to full-screen video pages and creates a fresh TXVodPlayer on each
 * bind, recording it by position in players. The controller reads players back through getPlayer,
 * sets the active row through updateActiveItem, and patches like and comment data in place.
 * setItems and releaseAll stop and forget every player. roomViews and activePosition are shared
 * with ActionCallback, which rewrites the room cache and triggers a rebind of the visible rows.
 */
package app.lantaren.video;

import app.gift.video.GiftVideoController;
import app.liveroom.actions.CallbackDispatcher;
import kotlin.collections.CollectionsKt;
import app.util5.StringUtils2;
import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RoomUtils;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.VoiceLog;
import com.brinobex.voice.ui.shortvideo.VideoSocialOverlay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * 短视频流 RecyclerView 适配器，为每个视图持有者创建播放器并管理播放器池。
 */
public final class ShortVideoAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; adapter positions index directly into it.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Maps an adapter position to the player created for it; binding the same position again
     * replaces the entry.
     */
    public final LinkedHashMap players = new LinkedHashMap();
    /**
     * getPlayer only hands out players that are also in this set.
     */
    public final LinkedHashSet readyPlayers = new LinkedHashSet();
    public final Function1 onLikeClick;
    public final Function1 onCommentsClick;
    public final Function1 onWorksClick;
    public final Function1 onChatClick;
    public final Function1 onAuthorClick;
    public final CallbackDispatcher onItemVisible;
    public final ActionCallback playbackCallbacks;
    /**
     * -1 means no row is active.
     */
    public int activePosition;
    /**
     * Maps an author id to that author's CurrentRoomView; ActionCallback writes to it.
     */
    public final LinkedHashMap roomViews;
    /**
     * Held only while the adapter is attached; updateActiveItem and the holder lookups do nothing
     * while it is null.
     */
    public RecyclerView recyclerView;

    public ShortVideoAdapter(Function1 onLikeClick, Function1 onCommentsClick,
                             Function1 onWorksClick, Function1 onChatClick,
                             Function1 onAuthorClick, CallbackDispatcher onItemVisible,
                             ActionCallback playbackCallbacks) {
        this.onLikeClick = onLikeClick;
        this.onCommentsClick = onCommentsClick;
        this.onWorksClick = onWorksClick;
        this.onChatClick = onChatClick;
        this.onAuthorClick = onAuthorClick;
        this.onItemVisible = onItemVisible;
        this.playbackCallbacks = playbackCallbacks;
        this.activePosition = -1;
        this.roomViews = new LinkedHashMap();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vh = (VideoViewHolder) holder;
        ShortVideoItem item = (ShortVideoItem) this.items.get(position);
        // Unbinds first so a recycled holder drops what it showed before the new data is applied.
        vh.unbind();
        VideoSocialOverlay overlay = vh.socialOverlay;
        SpinningRingView avatar = overlay.avatar;
        RoomUtils.loadImage(avatar.avatar, item.avatarUrl, true, 0.0F, 4);
        String nickname = item.nickname;
        avatar.setContentDescription(nickname.concat("\uff0c\u67e5\u770b\u4e0a\u9ea6\u623f\u95f4\u6216\u4e2a\u4eba\u4e3b\u9875"));
        TextView nicknameView = overlay.getAuthorName();
        nicknameView.setText(StringUtils2.isEmptyText(nickname) ? "\u7528\u6237" : nickname);
        // -1 is opaque white as an ARGB int.
        nicknameView.setTextColor(-1);
        TextView descriptionView = overlay.description;
        // 描述为空时退回到标题
        String description = item.description;
        if (StringUtils2.isEmptyText(description)) {
            description = item.title;
            if (description == null) {
                description = "";
            }
        }
        descriptionView.setText(description);
        // 8 is View.GONE and 0 is View.VISIBLE, so the view hides when both the description and
        // the title are blank.
        descriptionView.setVisibility(StringUtils2.isEmptyText(descriptionView.getText()) ? 8 : 0);
        descriptionView.setContentDescription(descriptionView.getText() + "\uff0c\u70b9\u51fb\u67e5\u770b\u8bc4\u8bba\uff0c\u5171"
                + item.commentCount + "\u6761");
        TextView tagsView = overlay.getMeta();
        List tags = item.tags;
        // An empty tag list becomes null, so it is left out of the joined line below instead of
        // adding an empty part.
        if (tags.isEmpty()) {
            tags = null;
        }
        String tagsText = tags != null ? CollectionsKt.joinToString(tags, " ", "", "", -1, "...", ItemTextLambdas.TAG_TEXT) : null;
        String ipRegion = item.ipRegion;
        String ipText;
        if (ipRegion != null) {
            if (StringUtils2.isEmptyText(ipRegion)) {
                ipRegion = null;
            }
            if (ipRegion != null) {
                ipText = "IP\u5c5e\u5730\uff1a".concat(ipRegion);
            } else {
                ipText = null;
            }
        } else {
            ipText = null;
        }
        // listOfNotNull keeps only the parts that are present and joins them with two spaces. With
        // no tags and a blank region the text is empty, and the next line hides the view.
        tagsView.setText(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{tagsText, ipText}), "  ", "", "", -1, "...", null));
        tagsView.setVisibility(StringUtils2.isEmptyText(tagsView.getText()) ? 8 : 0);
        overlay.updateLikeState(item.likeCount, item.liked);
        // Room state is cleared on every bind.
        overlay.setMicRoom(null);
        ShortVideoAdapter adapter = vh.adapter;
        // The last argument, 0 through 4, is different for each of the five overlay actions.
        overlay.setOnLike(new SocialActionListener(adapter, vh, item, 0));
        overlay.setOnComments(new SocialActionListener(adapter, vh, item, 1));
        overlay.setOnWorks(new SocialActionListener(adapter, vh, item, 2));
        overlay.setOnChat(new SocialActionListener(adapter, vh, item, 3));
        overlay.setOnAuthor(new SocialActionListener(adapter, vh, item, 4));
        // Each bind starts with the cover shown and the play-state icon hidden.
        vh.cover.setVisibility(View.VISIBLE);
        vh.playStateIcon.setVisibility(View.GONE);
        vh.position = position;
        vh.bind();
        // A new player is made on every bind, with looping on and auto-play off, so nothing plays
        // until the controller resumes it.
        TXVodPlayer player = new TXVodPlayer(vh.itemView.getContext());
        player.setPlayerView(vh.videoView);
        player.setLoop(true);
        player.setAutoPlay(false);
        player.setRenderMode(1);
        player.setVodListener(new GiftVideoController(14, adapter, vh, player, item));
        String videoUrl = item.videoUrl;
        boolean urlBlank = StringUtils2.isEmptyText(videoUrl);
        String videoId = item.videoId;
        // A blank URL is only logged; startVodPlay is still called with it and may fail below.
        if (urlBlank) {
            VoiceLog.INSTANCE.w("\u77ed\u89c6\u9891\u5730\u5740\u4e3a\u7a7a id=" + videoId
                    + "\uff0c\u68c0\u67e5 MEDIA_PUBLIC_BASE \u914d\u7f6e", "VoiceVideo");
        }
        vh.player = player;
        // The player is registered before startVodPlay, so the entry exists even when starting
        // fails.
        adapter.players.put(position, player);
        int result = player.startVodPlay(videoUrl);
        // A nonzero result goes to playbackCallbacks, which shows the message only when this
        // position is current and playback is enabled.
        if (result != 0) {
            VoiceLog.INSTANCE.w("\u77ed\u89c6\u9891\u542f\u52a8\u5931\u8d25 result=" + result + " id=" + videoId,
                    "VoiceVideo");
            adapter.playbackCallbacks.invoke(position,
                    "\u89c6\u9891\u65e0\u6cd5\u64ad\u653e\uff0c\u8bf7\u91cd\u8bd5\u6216\u5207\u6362\u4e0b\u4e00\u6761");
        }
        // Tells the controller's dispatcher that this position was bound.
        adapter.onItemVisible.invoke(position);
        vh.itemView.setOnClickListener(new ScheduleInfoClickListener(16, vh));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_video, parent, false);
        return new VideoViewHolder(this, view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Rebinds on every reattach. If the holder still has a position (-1 means none), that
        // position is reported visible again.
        super.onViewAttachedToWindow((VideoViewHolder) holder);
        int adapterPos = ((VideoViewHolder) holder).getBindingAdapterPosition();
        ((VideoViewHolder) holder).bind();
        if (adapterPos != -1) {
            this.onItemVisible.invoke(adapterPos);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled((VideoViewHolder) holder);
        ((VideoViewHolder) holder).unbind();
    }

    public final void setItems(List newItems) {
        // Releases first, so every old player is stopped and the position-keyed maps are cleared
        // before the new list reuses those positions.
        releaseAll();
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public final void addItems(List moreItems) {
        // An empty batch returns early, so no zero-length insert is announced.
        if (moreItems.isEmpty()) {
            return;
        }
        // The inserted range starts at the old size. For example, with 10 items and 5 more, rows
        // 10 to 14 are announced.
        int start = this.items.size();
        this.items.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    public final TXVodPlayer getPlayer(int position) {
        TXVodPlayer player = (TXVodPlayer) this.players.get(position);
        // Returns null both for a position that was never bound and for a player that is not yet
        // in readyPlayers.
        if (player == null || !this.readyPlayers.contains(player)) {
            return null;
        }
        return player;
    }

    public final void releaseAll() {
        Iterator<TXVodPlayer> it = this.players.values().iterator();
        while (it.hasNext()) {
            TXVodPlayer player = it.next();
            // Each player is stopped and detached from its listener and its view before the maps
            // are cleared.
            player.stopPlay(true);
            player.setVodListener(null);
            player.setPlayerView((TXCloudVideoView) null);
        }
        // This runs before the maps are cleared, so visible holders rebind with no active row.
        updateActiveItem(-1);
        this.roomViews.clear();
        this.players.clear();
        this.readyPlayers.clear();
    }

    /**
     * Stores the position, then calls bind on every attached VideoViewHolder. Without a
     * RecyclerView, only the field changes.
     */
    public final void updateActiveItem(int position) {
        this.activePosition = position;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
                VideoViewHolder videoViewHolder = null;
                if (childViewHolder instanceof VideoViewHolder) {
                    videoViewHolder = (VideoViewHolder) childViewHolder;
                }
                if (videoViewHolder != null) {
                    videoViewHolder.bind();
                }
            }
        }
    }

    /**
     * Shows or hides the play-state icon of the holder at this position. Negative positions and
     * rows that are not attached are ignored.
     */
    public final void setLoadingVisible(int position, boolean visible) {
        Object vh;
        if (position < 0) {
            return;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            vh = recyclerView.findViewHolderForAdapterPosition(position);
        } else {
            vh = null;
        }
        VideoViewHolder videoViewHolder = null;
        if (vh instanceof VideoViewHolder) {
            videoViewHolder = (VideoViewHolder) vh;
        }
        if (videoViewHolder != null) {
            videoViewHolder.playStateIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The player at position started or paused: the play-state icon shows while paused. A position
     * whose item is no longer videoId (the list changed meanwhile) is left alone.
     */
    public final void updatePlayState(int position, String videoId, boolean playing) {
        // The bounds check runs before items.get, so a stale position past the end returns instead
        // of throwing.
        if (position < 0 || position >= this.items.size()
                || !Objects.equals(((ShortVideoItem) this.items.get(position)).videoId, videoId)) {
            return;
        }
        setLoadingVisible(position, !playing);
    }

    /**
     * Finds the first item with this videoId and swaps in a copy with the new like data. Only that
     * row's overlay is refreshed, and only if the row is attached.
     */
    public final void updateLikeState(int likeCount, String videoId, boolean liked) {
        int index2 = 0;
        Iterator it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                index2 = -1;
                break;
            } else if (Objects.equals(((ShortVideoItem) it.next()).videoId, videoId)) {
                break;
            } else {
                index2++;
            }
        }
        if (index2 < 0) {
            return;
        }
        // Mask 32727 has bits 8 and 32 clear, so likeCount and liked come from the arguments. Bits
        // 16 and 64 are set, so commentCount and followed keep their old values and the 0 and
        // false passed here are ignored.
        ShortVideoItem copy = ShortVideoItem.copy((ShortVideoItem) this.items.get(index2), likeCount, 0, liked, false, 32727);
        this.items.set(index2, copy);
        RecyclerView recyclerView = this.recyclerView;
        VideoViewHolder vh = null;
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = null;
        if (recyclerView != null) {
            findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(index2);
        }
        if (findViewHolderForAdapterPosition instanceof VideoViewHolder) {
            vh = (VideoViewHolder) findViewHolderForAdapterPosition;
        }
        if (vh != null) {
            // Reads back the stored copy rather than the raw arguments.
            ShortVideoItem current = (ShortVideoItem) this.items.get(index2);
            vh.socialOverlay.updateLikeState(current.likeCount, current.liked);
        }
    }
}
