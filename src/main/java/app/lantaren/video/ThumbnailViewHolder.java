/*
 * Holds the four views of a video thumbnail tile, looked up once by id (cover, avatar, nickname
 * and like count), together with the ListItemSelectAdapter it is given.
 */
package app.lantaren.video;

import app.clicks.ListItemSelectAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;

/**
 * 短视频缩略图网格项的 ViewHolder。
 */
public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverView;
    public final ImageView avatarView;
    public final TextView nicknameView;
    public final TextView likeView;
    public final ListItemSelectAdapter binding;

    /**
     * Each lookup is cast straight to its type, so a view with one of these ids but a different
     * type throws ClassCastException here.
     */
    public ThumbnailViewHolder(ListItemSelectAdapter binding, View view) {
        super(view);
        this.binding = binding;
        View viewFindViewById = view.findViewById(R.id.iv_cover);
        this.coverView = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.iv_avatar);
        this.avatarView = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.tv_nickname);
        this.nicknameView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.tv_like);
        this.likeView = (TextView) viewFindViewById4;
    }
}
