/*
 * Every constructor fixes a mode and copies the given list into items. onCreateViewHolder builds
 * each row's view by that mode, and onBindViewHolder casts the item, fills the view and wires the
 * tap, so the item type, the callback's function arity and the holder built by mode have to agree
 * or a cast fails at bind or tap time. The items list is shared with callers through
 * getLedgerFilters and grows through appendItems. The picked ref is shared with the click handler
 * of mode 10.
 */
package app.clicks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lantaren.video.ShortVideoItem;
import app.lantaren.video.ThumbnailViewHolder;
import app.talent.ClickHandler;
import app.tornerix.LevelBadgeRenderer;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.BannerDto;
import com.brinobex.voice.core.network.InviteRecordDto;
import com.brinobex.voice.core.network.PkCauseOpt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;
import app.home.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * One list adapter for several small lists, chosen by mode: 0 invite records (a grid cell, tap
 * hands the user id to the callback), 1 level badge pages of the rank page, 2 full-screen image
 * preview pages (tap runs the callback), 3 home banners (tap hands banner and view to the
 * callback), 4 short-video thumbnails (tap hands the item to the callback), 10 PK end causes
 * (tap stores the picked row in the shared ref and rebinds).
 */
public final class ListItemSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Modes with no case of their own get a bare FIT_CENTER ImageView page and bind nothing.
     */
    public static final int MODE_INVITE = 0;
    public static final int MODE_LEVEL = 1;
    public static final int MODE_IMAGE = 2;
    public static final int MODE_BANNER = 3;
    public static final int MODE_VIDEO = 4;
    public static final int MODE_CAUSE = 10;

    public final int mode;
    /**
     * A copy of the list passed in, so appendItems never changes the caller's list.
     */
    public final ArrayList<Object> items;
    /** The tap callback (a Function0/1/2, by mode), or null. */
    public final Object callback;
    /** The picked cause of mode 10. */
    public final Ref.ObjectRef picked;
    /** Mode 1: wealth badges when true, charm badges when false. */
    public final boolean isWealth;

    /**
     * Leaves picked null and isWealth false, so mode 1 through this constructor renders charm
     * badges.
     */
    public ListItemSelectAdapter(List items, Object callback, int mode) {
        this.mode = mode;
        this.items = new ArrayList<>(items);
        this.callback = callback;
        this.picked = null;
        this.isWealth = false;
    }

    /** Invite records; filled later through {@link #items}. */
    public ListItemSelectAdapter(Object onUserClick) {
        // Starts with an empty list; records arrive through items or appendItems.
        this(new ArrayList<>(), onUserClick, MODE_INVITE);
    }

    /** Level pages; each item is a level number. */
    public ListItemSelectAdapter(List levels, boolean isWealth) {
        this.mode = MODE_LEVEL;
        this.items = new ArrayList<>(levels);
        this.callback = null;
        this.picked = null;
        this.isWealth = isWealth;
    }

    /** PK end causes; the picked row is kept in {@code picked}. */
    public ListItemSelectAdapter(int mode, List causes, Ref.ObjectRef picked) {
        this.mode = mode;
        this.items = new ArrayList<>(causes);
        this.callback = null;
        this.picked = picked;
        this.isWealth = false;
    }

    /** The shown list under the name the video search reads it by. */
    public final ArrayList<Object> getLedgerFilters() {
        return items;
    }

    /** Adds a page of items at the end. */
    public final void appendItems(List more) {
        // The old size is read before addAll so the notified range starts at the old end: 20 items
        // plus 10 more notifies positions 20 to 29.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public int getItemCount() {
        // One row or page per item; the mode does not change the count.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (mode) {
            case MODE_INVITE:
                // A plain holder, since mode 0's bind finds its views by id.
                return new PlainHolder(inflater.inflate(R.layout.item_invite_record, parent, false));
            case MODE_VIDEO:
                // onBindViewHolder casts mode 4's holder back to ThumbnailViewHolder, so this
                // branch and that cast have to stay in step.
                return new ThumbnailViewHolder(this, inflater.inflate(R.layout.item_grid_video, parent, false));
            case MODE_CAUSE: {
                TextView row = new TextView(parent.getContext());
                // 12dp turned into pixels: at density 3 that is 36 pixels on every side.
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PlainHolder(row);
            }
            default: {
                // Pager pages fill the pager.
                ImageView page = new ImageView(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Banners fill the page and crop; preview and level images show whole.
                page.setScaleType(mode == MODE_BANNER ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                if (mode == MODE_LEVEL) {
                    // The level pager's page transformer (InsetsListener kind 17) takes each page as a FrameLayout whose first child is the badge.
                    FrameLayout frame = new FrameLayout(parent.getContext());
                    // The frame takes the page's match-parent params, so the wrapper fills the
                    // pager page in the same way.
                    frame.setLayoutParams(page.getLayoutParams());
                    frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return new PlainHolder(frame);
                }
                return new PlainHolder(page);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        switch (mode) {
            case MODE_INVITE: {
                // Mode 0 items have to be InviteRecordDto.
                InviteRecordDto record = (InviteRecordDto) item;
                TextView name = view.findViewById(R.id.tv_nickname);
                String nickname = record.getNickname();
                // A null or empty nickname falls back to the user id.
                name.setText(nickname == null || nickname.isEmpty() ? record.getUserId() : nickname);
                ImageView avatar = view.findViewById(R.id.iv_avatar);
                Glide.with(avatar).load(record.getAvatarUrl()).into(avatar);
                // The tap hands the callback the user id, not the record.
                view.setOnClickListener(v -> invoke1(record.getUserId()));
                return;
            }
            case MODE_LEVEL: {
                // Mode 1's bind relies on the frame built in onCreateViewHolder, with the badge as
                // its child 0.
                ImageView page = (ImageView) ((FrameLayout) view).getChildAt(0);
                int level = ((Number) item).intValue();
                // The badge is rendered at half the screen width: 1080 pixels gives 540.
                int width = view.getResources().getDisplayMetrics().widthPixels / 2;
                Bitmap badge = LevelBadgeRenderer.loadBadgeBitmap(view.getContext(), isWealth, level, width);
                page.setImageBitmap(badge);
                page.setContentDescription("Lv." + level);
                return;
            }
            case MODE_IMAGE: {
                ImageView page = (ImageView) view;
                // Mode 2 items are image URLs.
                Glide.with(page).load((String) item).into(page);
                view.setOnClickListener(v -> {
                    if (callback != null) {
                        ((Function0) callback).invoke();
                    }
                });
                return;
            }
            case MODE_BANNER: {
                ImageView page = (ImageView) view;
                BannerDto banner = (BannerDto) item;
                // Both callbacks return false, so Glide still puts the image or its failure into
                // the page as usual.
                Glide.with(page).load(banner.getImageUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The home auto-scroll moves to a banner only once its image is in (BannerAutoScroller kind 0).
                        ImageLoaderHelper.pendingUrls.add(ImageLoaderHelper.unwrapRawUrl(banner.getImageUrl()));
                        // The URL is recorded only after a successful load; a failed banner never
                        // enters pendingUrls.
                        return false;
                    }
                }).into(page);
                // A mode 3 callback has to be a Function2 taking the banner and the tapped view.
                view.setOnClickListener(v -> {
                    if (callback != null) {
                        ((Function2) callback).invoke(banner, v);
                    }
                });
                return;
            }
            case MODE_VIDEO: {
                ThumbnailViewHolder thumb = (ThumbnailViewHolder) holder;
                ShortVideoItem video = (ShortVideoItem) item;
                // Cover and avatar load into the holder's own views, not through itemView lookups.
                Glide.with(thumb.coverView).load(video.coverUrl).into(thumb.coverView);
                Glide.with(thumb.avatarView).load(video.avatarUrl).into(thumb.avatarView);
                thumb.nicknameView.setText(video.nickname);
                // The like count is shown as a plain number.
                thumb.likeView.setText(String.valueOf(video.likeCount));
                view.setOnClickListener(v -> invoke1(video));
                return;
            }
            case MODE_CAUSE: {
                TextView row = (TextView) view;
                PkCauseOpt cause = (PkCauseOpt) item;
                // Selection is by identity with the stored cause; a null picked ref leaves every
                // row unselected.
                boolean selected = picked != null && picked.element == cause;
                row.setText((selected ? "\u25cf " : "\u25cb ") + cause.getLabel());
                // The selected row gets the first marker and the pink colour, the others the
                // second marker and dark grey.
                row.setTextColor(selected ? Color.parseColor("#FF4081") : Color.parseColor("#333333"));
                // The handler gets this adapter so it can rebind once it has changed picked.
                row.setOnClickListener(new ClickHandler(picked, cause, this, 15));
                return;
            }
            default:
                return;
        }
    }

    /**
     * With no callback, taps do nothing; otherwise modes 0 and 4 need a Function1.
     */
    private void invoke1(Object arg) {
        if (callback != null) {
            ((Function1) callback).invoke(arg);
        }
    }

    /**
     * A holder with no fields, for rows that bind straight on itemView.
     */
    static final class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View view) {
            super(view);
        }
    }
}
