/*
 * Adapts a flat list of comment records into a two-level thread layout. Each top-level comment is
 * followed by its replies and, when the server still has more, a "more replies" row. Three maps
 * keyed by root id hold the thread data: server-loaded replies, locally added replies, and each
 * root's paging cursor and reply count. Every mutator updates those maps, then calls
 * rebuildCommentIndex before rebuildItems, because row building reads the id index to find
 * reply-to names. onBindViewHolder then lays out each row from the slot and flags that
 * rebuildItems stored on it.
 */
package app.moment;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.AuthorDto;
import com.brinobex.voice.core.network.CommentDto;

import app.media.OssUrlUtils;
import app.music.MultiActionClickListener;
import app.textfield.CommentTouchListener;
import app.liveroom.actions.CallbackDispatcher;
import app.ui.VoiceClipClickListener;
import app.ui.TimeFormats;
import app.lantaren.ui.ClickDispatcher;
import format.StringFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;
import kotlin.text.StringsKt;

public final class CommentListAdapter extends ListAdapter {
    /**
     * Id-to-comment index over roots, loaded replies and local extras; only rebuildCommentIndex
     * replaces it, so it is stale between a map change and that call.
     */
    public Object commentsById;
    public final Function2 commentClickHandler;
    /**
     * Replies added through addComment, keyed by root id; kept apart from loaded replies so a
     * later page can absorb them without showing duplicates.
     */
    public final LinkedHashMap extraRepliesByRootId;
    public final Function1 avatarClickHandler;
    public final Function3 commentLongClickHandler;
    public final boolean isPlazaStyle;
    public final Function2 loadMoreRepliesHandler;
    public Object rootComments;
    /**
     * Root ids whose "more" row shows the loading label; appendReplies and removeComment clear the
     * entry again.
     */
    public final LinkedHashSet expandedRootIds;
    public final LinkedHashMap replyCountById;
    public final LinkedHashMap repliesByRootId;
    /**
     * Next-page cursor per root id; an empty or blank value means the thread has no further pages
     * and gets no "more" row.
     */
    public final LinkedHashMap<String, String> replyCursorById;

    public CommentListAdapter(boolean isPlazaStyle, Function2 onCommentClick, Function1 onAvatarClick, Function3 onCommentLongClick, Function2 onLoadMoreReplies) {
        super(CommentDiffCallback.rowCallback);
        Intrinsics.checkNotNullParameter(onCommentClick, "onCommentClick");
        Intrinsics.checkNotNullParameter(onAvatarClick, "onAvatarClick");
        Intrinsics.checkNotNullParameter(onCommentLongClick, "onCommentLongClick");
        Intrinsics.checkNotNullParameter(onLoadMoreReplies, "onLoadMoreReplies");
        this.isPlazaStyle = isPlazaStyle;
        this.commentClickHandler = onCommentClick;
        this.avatarClickHandler = onAvatarClick;
        this.commentLongClickHandler = onCommentLongClick;
        this.loadMoreRepliesHandler = onLoadMoreReplies;
        // All collections start empty, so getters and rebuilds before the first setComments
        // produce zero rows instead of failing.
        this.rootComments = EmptyList.INSTANCE;
        this.repliesByRootId = new LinkedHashMap();
        this.extraRepliesByRootId = new LinkedHashMap();
        this.replyCursorById = new LinkedHashMap();
        this.replyCountById = new LinkedHashMap();
        this.expandedRootIds = new LinkedHashSet();
        this.commentsById = MapsKt.emptyMap();
    }

    /**
     * Gives the replies shown under one root: loaded replies in their stored order, then extras
     * whose id is not already loaded. For example, loaded [r1, r2] and extras [r2, r3] give [r1,
     * r2, r3]. A root with neither list yields an empty list.
     */
    public final ArrayList collectReplies(String rootId) {
        List replies = (List) this.repliesByRootId.get(rootId);
        List empty = EmptyList.INSTANCE;
        if (replies == null) {
            replies = empty;
        }
        Iterable replyItems = replies;
        Collection replyIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(replyItems, 10));
        for (Object reply : replyItems) {
            replyIdList.add(((CommentDto) reply).getCommentId());
        }
        // A set makes each extra's duplicate check a lookup instead of a scan of the loaded list.
        Set replyIds = CollectionsKt.toSet(replyIdList);
        List extra = (List) this.extraRepliesByRootId.get(rootId);
        if (extra == null) {
            extra = empty;
        }
        Iterable extraItems = extra;
        ArrayList newExtras = new ArrayList();
        for (Object element : extraItems) {
            CommentDto it = (CommentDto) element;
            if (!replyIds.contains(it.getCommentId())) {
                newExtras.add(element);
            }
        }
        // loaded replies first, then locally added ones that are not loaded yet
        return (ArrayList) CollectionsKt.plus((Collection) replies, newExtras);
    }

    /**
     * Rebuilds the id index from scratch. For a repeated id, the later puts win: a local extra
     * replaces a loaded reply, which replaces a root.
     */
    public final void rebuildCommentIndex() {
        Map next = new LinkedHashMap();
        for (CommentDto root : (Iterable<CommentDto>) this.rootComments) {
            next.put(root.getCommentId(), root);
        }
        for (CommentDto reply : (ArrayList<CommentDto>) CollectionsKt.flatten((Iterable) this.repliesByRootId.values())) {
            next.put(reply.getCommentId(), reply);
        }
        for (CommentDto extra : (ArrayList<CommentDto>) CollectionsKt.flatten((Iterable) this.extraRepliesByRootId.values())) {
            next.put(extra.getCommentId(), extra);
        }
        this.commentsById = next;
    }

    /**
     * Flattens the roots, each followed by collectReplies for it; "more" rows are not included.
     * addComment and removeComment use this list to resolve root ids and to count rows.
     */
    public final ArrayList<CommentDto> buildFlatList() {
        ArrayList result = new ArrayList();
        for (CommentDto root : (Iterable<CommentDto>) this.rootComments) {
            result.add(root);
            for (CommentDto reply : (ArrayList<CommentDto>) collectReplies(root.getCommentId())) {
                result.add(reply);
            }
        }
        return result;
    }

    /**
     * Reports whether ancestorId appears anywhere in the comment's parent chain, following parents
     * through the id index. The walk stops at a blank parent, a parent missing from the index, or
     * a parent id seen before, so a cyclic chain ends with false instead of looping.
     */
    public static final boolean findRootId$isAncestorOf(CommentListAdapter adapter, CommentDto comment, String ancestorId) {
        adapter.getClass();
        String parentId = comment.getParentId();
        Set visited = new LinkedHashSet();
        while (parentId != null && !StringsKt.isBlank(parentId) && visited.add(parentId)) {
            if (parentId.equals(ancestorId)) {
                return true;
            }
            CommentDto candidate = (CommentDto) ((Map) adapter.commentsById).get(parentId);
            parentId = candidate != null ? candidate.getParentId() : null;
        }
        return false;
    }

    /**
     * Finds the top of a comment's parent chain inside the given list. For example, with A (no
     * parent), B (parent A) and C (parent B), starting at C walks C to B to A and returns A's id.
     */
    public static String findRootId(CommentDto comment, List flat) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(flat, "flat");
        Iterable items = (Iterable) flat;
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(items, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap byId = new LinkedHashMap(capacity);
        for (Object element : items) {
            byId.put(((CommentDto) element).getCommentId(), element);
        }
        Map index = byId;
        CommentDto current = comment;
        Set visited = new LinkedHashSet();
        while (true) {
            String parentId = current.getParentId();
            // The visited set stops the walk when a comment comes around again, so a cycle in the
            // data returns the current id instead of spinning forever.
            if (parentId != null && !StringsKt.isBlank(parentId) && visited.add(current.getCommentId())) {
                CommentDto parent = (CommentDto) index.get(current.getParentId());
                if (parent != null) {
                    current = parent;
                    continue;
                }
            }
            // If a parent is missing from the list, the walk stops at the last comment it found.
            // Starting from C with B absent therefore returns C's own id, and that reply becomes a
            // root key.
            return current.getCommentId();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks the "more replies" row; every comment row is type 0, and onCreateViewHolder
        // relies on this split.
        return ((CommentItem) getItem(position)).isMore ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = StringFormatter.inflaterOf(parent, "parent");
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.item_w5_comment_more, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
            viewHolder = new MoreRepliesViewHolder(this, view);
        } else {
            // Plaza style switches only the comment layout; the "more" row layout is the same in
            // both styles.
            int itemLayout = this.isPlazaStyle ? R.layout.item_plaza_comment : R.layout.item_w5_comment;
            View view2 = layoutInflater.inflate(itemLayout, parent, false);
            Intrinsics.checkNotNullExpressionValue(view2, "inflate(...)");
            viewHolder = new CommentViewHolder(this, view2);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentItem item = (CommentItem) getItem(position);
        // The "more" row carries no comment. Its click handler gets the row item and the adapter,
        // and the label follows loadingMore.
        if (holder instanceof MoreRepliesViewHolder) {
            MoreRepliesViewHolder moreHolder = (MoreRepliesViewHolder) holder;
            Intrinsics.checkNotNull(item);
            CommentListAdapter adapter = moreHolder.adapter;
            TextView moreBtn = moreHolder.moreButton;
            float f = moreBtn.getResources().getDisplayMetrics().density;
            // Padding is given in dp and multiplied by the screen density, so at density 2 the
            // start padding is 92 px. The end padding keeps the layout's own value.
            moreBtn.setPadding((int) (46 * f), (int) (f * 6), moreBtn.getPaddingEnd(), (int) (f * 8));
            moreBtn.setBackground(null);
            moreHolder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
            moreBtn.setText(moreHolder.itemView.getContext().getString(item.loadingMore ? R.string.ui_more_replies_loading : R.string.ui_more_replies));
            moreBtn.setOnClickListener(new ClickDispatcher(7, item, adapter));
            return;
        }
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        Intrinsics.checkNotNull(item);
        CommentDto dto = item.comment;
        // A comment row without a comment is left bound to whatever it showed before.
        if (dto == null) {
            return;
        }
        int depth = item.depth;
        boolean isReply = depth > 0;
        View itemView = commentHolder.itemView;
        CommentListAdapter adapter = commentHolder.adapter;
        float density = itemView.getResources().getDisplayMetrics().density;
        ApplyEntryJob slot = item.slot;
        // Every row except a root's gets the thread rail and the shifted avatar and content
        // margins.
        boolean threaded = slot != ApplyEntryJob.ROOT;
        commentHolder.railView.setVisibility(threaded ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams avatarContainerParams = commentHolder.threadBox.getLayoutParams();
        ViewGroup.MarginLayoutParams avatarMargins = avatarContainerParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) avatarContainerParams : null;
        boolean plaza = adapter.isPlazaStyle;
        if (avatarMargins != null) {
            // Plaza style always uses a 10 dp avatar margin. Otherwise it is 8 dp for thread rows
            // and 0 for roots.
            avatarMargins.setMarginStart(plaza ? (int) (10 * density) : threaded ? (int) (8 * density) : 0);
        }
        ViewGroup.LayoutParams contentParams = commentHolder.mainBox.getLayoutParams();
        ViewGroup.MarginLayoutParams contentMargins = contentParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) contentParams : null;
        if (contentMargins != null) {
            contentMargins.setMarginStart(threaded ? (int) (38 * density) : 0);
        }
        ViewGroup.LayoutParams rowParams = itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams rowMargins = rowParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) rowParams : null;
        if (rowMargins != null) {
            // The row margins are reset on every bind, because a recycled holder may still carry
            // the margins of a different slot.
            rowMargins.setMarginStart(0);
            // top spacing depends on the row's position inside its thread
            int ordinal = slot.ordinal();
            int topMargin;
            if (ordinal == 0) {
                topMargin = (int) (10 * density);
            } else if (ordinal == 1 || ordinal == 2) {
                topMargin = (int) (4 * density);
            } else {
                topMargin = (int) (6 * density);
            }
            rowMargins.topMargin = topMargin;
            rowMargins.bottomMargin = 0;
        }
        // The margins above were changed in place on the existing layout params, so a layout pass
        // is requested explicitly to apply them.
        itemView.requestLayout();
        float scale = commentHolder.itemView.getResources().getDisplayMetrics().density;
        // Avatar side length in dp: plaza 51 for roots and 32 for replies, otherwise 30 and 24. A
        // plaza reply at density 2 is 64 px square.
        int avatarSize = (int) ((plaza ? isReply ? 32 : 51 : isReply ? 24 : 30) * scale);
        ImageView avatar = commentHolder.avatar;
        ViewGroup.LayoutParams avatarParams = avatar.getLayoutParams();
        avatarParams.width = avatarSize;
        avatarParams.height = avatarSize;
        avatar.setLayoutParams(avatarParams);
        AuthorDto author = dto.getAuthor();
        com.bumptech.glide.c_2.v(avatar, author != null ? author.getAvatarUrl() : null, false, 0.0F, 6);
        avatar.setForeground(null);
        AuthorDto nameAuthor = dto.getAuthor();
        String nickname = nameAuthor != null ? nameAuthor.getNickname() : null;
        String body = "";
        CharSequence text = body;
        if (nickname == null) {
            nickname = "";
        }
        // A missing or blank nickname is replaced by a fixed fallback label, so the name field is
        // never empty.
        commentHolder.nickname.setText(StringsKt.isBlank(nickname) ? "\u7528\u6237" : nickname);
        String timeText;
        // Plaza rows and the other style format the creation time with different helpers.
        if (plaza) {
            timeText = DateFormatter.format(dto.getCreatedAt());
        } else {
            timeText = TimeFormats.formatShort(dto.getCreatedAt());
        }
        commentHolder.time.setText(timeText);
        View contextView = commentHolder.itemView;
        String content = dto.getContent();
        if (content != null) {
            body = content;
            text = body;
        }
        // Only replies whose parent is another reply carry a nickname (see rebuildItems). For
        // them, the body is prefixed with a formatted reply-to line and a space.
        if (depth > 0) {
            String replyTo = item.replyToNickname;
            if (replyTo != null && !StringsKt.isBlank(replyTo)) {
                String mention = "@".concat(replyTo);
                String prefix = com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(contextView.getContext()
                        .getString(R.string.ui_reply_to_line, replyTo), " ");
                SpannableString spannable = new SpannableString(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(prefix, body));
                // The span colors the first "@nickname" found in the prefix. If the formatted
                // string does not contain that text, the prefix is shown uncolored.
                int start = prefix.indexOf(mention);
                if (start >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contextView.getContext(),
                            R.color.voice_link)), start, mention.length() + start, 33);
                }
                text = spannable;
            }
        }
        TextView contentView = commentHolder.content;
        contentView.setText(text);
        if (plaza) {
            String plainContent = dto.getContent();
            // In plaza style the text view is hidden for a blank body, so a media-only comment
            // shows no empty line.
            contentView.setVisibility(plainContent != null && !StringsKt.isBlank(plainContent) ? View.VISIBLE : View.GONE);
            FrameLayout mediaLayout = (FrameLayout) commentHolder.itemView.findViewById(R.id.comment_media);
            // The media box is cleared on every bind, because recycled rows would otherwise keep
            // the previous comment's image or audio view.
            mediaLayout.removeAllViews();
            String mediaKey = dto.getMediaKey();
            mediaLayout.setVisibility(mediaKey != null && !StringsKt.isBlank(mediaKey) ? View.VISIBLE : View.GONE);
            if (mediaKey != null && !StringsKt.isBlank(mediaKey)) {
                // Only the media types "image" and "audio" produce a view. Any other type leaves
                // the container visible but empty.
                if (Intrinsics.areEqual(dto.getMediaType(), "image")) {
                    ImageView imageView = new ImageView(commentHolder.itemView.getContext());
                    // Images are a 140 dp square, center-cropped, loaded through Coil from the URL
                    // resolved from the media key.
                    int imageSize = (int) (140 * scale);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String imageUrl = OssUrlUtils.resolve(mediaKey);
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    Builder request = new Builder(imageView.getContext());
                    request.data(imageUrl);
                    request.target(imageView);
                    imageLoader.enqueue(request.build());
                    imageView.setContentDescription("\u8bc4\u8bba\u56fe\u7247\uff0c\u70b9\u51fb\u67e5\u770b\u5927\u56fe");
                    imageView.setOnClickListener(new ClickDispatcher(5, imageView, mediaKey));
                    mediaLayout.addView(imageView);
                } else if (Intrinsics.areEqual(dto.getMediaType(), "audio")) {
                    TextView audioView = new TextView(commentHolder.itemView.getContext());
                    Integer durationSec = dto.getDurationSec();
                    // A missing duration shows as 0. The same value appears in the accessibility
                    // description below.
                    audioView.setText("\u25b6  " + (durationSec != null ? durationSec.intValue() : 0) + "\u79d2");
                    audioView.setTextSize(16.0F);
                    audioView.setMinHeight((int) (44 * scale));
                    int padding = (int) (12 * scale);
                    audioView.setPadding(padding, 0, padding, 0);
                    audioView.setGravity(Gravity.CENTER_VERTICAL);
                    audioView.setTextColor(-9020937);
                    audioView.setBackgroundResource(R.drawable.bg_plaza_reply);
                    audioView.setOnClickListener(new VoiceClipClickListener(mediaKey, 1));
                    Integer durationSec1 = dto.getDurationSec();
                    audioView.setContentDescription("\u64ad\u653e\u8bed\u97f3\u8bc4\u8bba\uff0c"
                            + (durationSec1 != null ? durationSec1.intValue() : 0)
                            + "\u79d2\uff0c\u518d\u6b21\u70b9\u51fb\u505c\u6b62");
                    mediaLayout.addView(audioView);
                }
            }
        }
        // Plaza rows never show the divider; the other style shows it only when the item's
        // showDivider flag is set.
        commentHolder.divider.setVisibility(!plaza && item.showDivider ? View.VISIBLE : View.GONE);
        // The per-row expand button is always hidden; loading more replies goes through the
        // separate "more" row.
        commentHolder.expandRepliesButton.setVisibility(View.GONE);
        // Listeners are set again on every bind so that they capture the comment now shown, not
        // the one a recycled holder showed before.
        avatar.setOnClickListener(new ClickDispatcher(6, adapter, dto));
        commentHolder.itemView.setOnClickListener(new MultiActionClickListener(adapter, commentHolder, dto, 26));
        commentHolder.itemView.setOnTouchListener(new CommentTouchListener(3, commentHolder));
        commentHolder.itemView.setOnLongClickListener(new CommentLongClickListener(adapter, commentHolder, dto));
    }

    /**
     * Builds the display rows in one pass over the roots. Each thread is a root row (depth 0, slot
     * ROOT), its replies at depth 1, and a "more" row when the root's cursor is non-blank. Each
     * reply's slot places it in the thread. The finished list is handed to the ListAdapter diff.
     */
    public final void rebuildItems() {
        ArrayList<Object> rows = new ArrayList<>();
        for (CommentDto root : (Iterable<CommentDto>) this.rootComments) {
            ArrayList replies = collectReplies(root.getCommentId());
            String nextCursor = (String) this.replyCursorById.get(root.getCommentId());
            if (nextCursor == null) {
                nextCursor = "";
            }
            // A root missing from the cursor map counts as having no more pages.
            boolean noMoreReplies = StringsKt.isBlank(nextCursor);
            String rootCommentId = root.getCommentId();
            ApplyEntryJob applyEntryJob = ApplyEntryJob.ROOT;
            rows.add(new CommentItem(root, 0, null, rootCommentId, false, false, applyEntryJob, 180));
            int index = 0;
            for (Object element : replies) {
                int nextIndex = index + 1;
                String replyToNickname = null;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                CommentDto reply = (CommentDto) element;
                // Parents are looked up in the id index, so it must be rebuilt before this runs. A
                // reply whose parent is the root, or whose parent is not in the index, gets no
                // reply-to name.
                CommentDto parent = (CommentDto) ((Map) this.commentsById).get(reply.getParentId());
                // only name the replied-to user when it is not the thread's root
                if (parent != null) {
                    if (Intrinsics.areEqual(parent.getCommentId(), root.getCommentId())) {
                        parent = null;
                    }
                    if (parent != null) {
                        AuthorDto author = parent.getAuthor();
                        if (author != null) {
                            replyToNickname = author.getNickname();
                        }
                    }
                }
                String rootCommentId2 = root.getCommentId();
                boolean isFirst = index == 0;
                boolean isLast = index == replies.size() - 1;
                // Example with three replies and no further pages: START, MID, END. With a further
                // page the last reply is MID and the "more" row takes END. A single reply with no
                // more pages is SOLO.
                ApplyEntryJob slot = isFirst && isLast && noMoreReplies ? ApplyEntryJob.SOLO
                        : isFirst ? ApplyEntryJob.START
                        : isLast && noMoreReplies ? ApplyEntryJob.END
                        : ApplyEntryJob.MID;
                rows.add(new CommentItem(reply, 1, replyToNickname, rootCommentId2, false, false, slot, 176));
                index = nextIndex;
            }
            // The "more" row holds no comment. Its loading flag is whether the root is in the
            // expanded set, and its slot is SOLO when no replies are shown yet.
            if (!noMoreReplies) {
                rows.add(new CommentItem(null, 0, null, root.getCommentId(), true, this.expandedRootIds.contains(root.getCommentId()), replies.isEmpty() ? ApplyEntryJob.SOLO : ApplyEntryJob.END, 135));
            }
            // The last row added so far is the last row of this thread. It is recreated unchanged
            // except that the final constructor argument is true.
            if (!rows.isEmpty()) {
                CommentItem commentRow = (CommentItem) CollectionsKt.last(rows);
                int lastIndex = CollectionsKt.getLastIndex(rows);
                CommentDto lastComment = commentRow.comment;
                String lastRootId = commentRow.rootCommentId;
                Intrinsics.checkNotNullParameter(lastRootId, "rootCommentId");
                ApplyEntryJob lastSlot = commentRow.slot;
                Intrinsics.checkNotNullParameter(lastSlot, "slot");
                rows.set(lastIndex, new CommentItem(lastComment, commentRow.depth, commentRow.replyToNickname, lastRootId, commentRow.isMore, commentRow.loadingMore, lastSlot, true));
            }
        }
        // submitList diffs against the previous list using the adapter's diff callback, so
        // unchanged rows are not rebound.
        submitList(rows);
    }

    /**
     * Adds the root to, or removes it from, the set that drives the "more" row's loading label,
     * then rebuilds the rows. Returns false without rebuilding when the root is already in the
     * set; a caller can use this to avoid requesting the same page twice.
     */
    public final boolean setRepliesExpanded(String rootId, boolean expanded) {
        Intrinsics.checkNotNullParameter(rootId, "rootId");
        if (expanded) {
            if (!this.expandedRootIds.add(rootId)) {
                return false;
            }
        } else {
            this.expandedRootIds.remove(rootId);
        }
        rebuildItems();
        return true;
    }

    /**
     * Replaces all state from a flat server list. Every map and the expanded set are cleared,
     * which also drops local extras. Roots are collected in input order, and each reply is filed
     * under its root id, or under the id found by findRootId when that is blank.
     */
    public final void setComments(List comments) {
        Intrinsics.checkNotNullParameter(comments, "flat");
        this.repliesByRootId.clear();
        this.extraRepliesByRootId.clear();
        this.replyCursorById.clear();
        this.replyCountById.clear();
        this.expandedRootIds.clear();
        ArrayList tmpRoots = new ArrayList();
        for (CommentDto dto : (List<CommentDto>) comments) {
            if (dto.getParentId() == null || StringsKt.isBlank(dto.getParentId())) {
                tmpRoots.add(dto);
                this.replyCursorById.put(dto.getCommentId(), dto.getReplyNextCursor() != null ? dto.getReplyNextCursor() : "");
                this.replyCountById.put(dto.getCommentId(), dto.getReplyCount());
                // A reply listed before its root has already created this list; the check keeps
                // those replies instead of overwriting them.
                if (!this.repliesByRootId.containsKey(dto.getCommentId())) {
                    this.repliesByRootId.put(dto.getCommentId(), new ArrayList());
                }
                this.extraRepliesByRootId.put(dto.getCommentId(), new ArrayList());
            } else {
                String rootId = dto.getRootCommentId() != null ? dto.getRootCommentId() : null;
                if (rootId == null || StringsKt.isBlank(rootId)) {
                    // Root resolution walks parents only within the input list, so a reply whose
                    // chain leaves the list is filed under an id that has no root row and is never
                    // shown.
                    rootId = findRootId(dto, comments);
                }
                Object replies = this.repliesByRootId.get(rootId);
                if (replies == null) {
                    ArrayList list = new ArrayList();
                    this.repliesByRootId.put(rootId, list);
                    replies = list;
                }
                ((List) replies).add(dto);
            }
        }
        this.rootComments = tmpRoots;
        // Rows read the index, so the index is rebuilt before the rows.
        rebuildCommentIndex();
        rebuildItems();
    }

    /**
     * Adds one locally created comment. A root is appended at the end with no cursor and a count
     * of 0. A reply goes into the extras for its root, unless its id is already among that root's
     * extras or loaded replies.
     */
    public final void addComment(CommentDto comment) {
        Intrinsics.checkNotNullParameter(comment, "comment");
        if (comment.getParentId() == null || StringsKt.isBlank(comment.getParentId())) {
            this.rootComments = CollectionsKt.plus((Collection) this.rootComments, comment);
            this.replyCursorById.put(comment.getCommentId(), "");
            this.replyCountById.put(comment.getCommentId(), 0);
            this.repliesByRootId.put(comment.getCommentId(), new ArrayList());
            this.extraRepliesByRootId.put(comment.getCommentId(), new ArrayList());
        } else {
            String rootId = comment.getRootCommentId() != null ? comment.getRootCommentId() : null;
            if (rootId == null || StringsKt.isBlank(rootId)) {
                // The flat list with the new comment appended is used to walk its parents when the
                // comment carries no root id.
                rootId = findRootId(comment, CollectionsKt.plus(buildFlatList(), comment));
            }
            Object extras = this.extraRepliesByRootId.get(rootId);
            if (extras == null) {
                ArrayList list = new ArrayList();
                this.extraRepliesByRootId.put(rootId, list);
                extras = list;
            }
            List extrasList = (List) extras;
            // A duplicate id, whether in extras or in loaded replies, leaves the lists and the
            // count unchanged, though the index and rows are still rebuilt.
            boolean isDuplicate = false;
            for (Object existing : extrasList) {
                if (Intrinsics.areEqual(((CommentDto) existing).getCommentId(), comment.getCommentId())) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                List replies = (List) this.repliesByRootId.get(rootId);
                if (replies == null) {
                    replies = EmptyList.INSTANCE;
                }
                for (Object existing : replies) {
                    if (Intrinsics.areEqual(((CommentDto) existing).getCommentId(), comment.getCommentId())) {
                        isDuplicate = true;
                        break;
                    }
                }
            }
            if (!isDuplicate) {
                extrasList.add(comment);
                Integer count = (Integer) this.replyCountById.get(rootId);
                // Without a stored count, the visible replies, including this one, give the total: 3 shown becomes 4.
                int total = count != null ? count.intValue() + 1 : collectReplies(rootId).size();
                this.replyCountById.put(rootId, total);
            }
        }
        rebuildCommentIndex();
        rebuildItems();
    }

    /**
     * Merges a loaded page of replies for one root. Each reply is appended unless its id is
     * already loaded, and matching local extras are removed so the reply is not shown twice. The
     * new cursor is then stored and the loading flag cleared.
     */
    public final void appendReplies(String rootId, List more, String nextCursor) {
        String str;
        Intrinsics.checkNotNullParameter(rootId, "rootId");
        Object repliesList = this.repliesByRootId.get(rootId);
        if (repliesList == null) {
            ArrayList list = new ArrayList();
            this.repliesByRootId.put(rootId, list);
            repliesList = list;
        }
        List replies = (List) repliesList;
        Object extrasList = this.extraRepliesByRootId.get(rootId);
        if (extrasList == null) {
            ArrayList list2 = new ArrayList();
            this.extraRepliesByRootId.put(rootId, list2);
            extrasList = list2;
        }
        List extras = (List) extrasList;
        for (CommentDto it : (List<CommentDto>) more) {
            boolean isDuplicate = false;
            for (Object existing : replies) {
                if (Intrinsics.areEqual(((CommentDto) existing).getCommentId(), it.getCommentId())) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                replies.add(it);
            }
            // Extras are pruned for each incoming reply, including one skipped as a duplicate, so
            // an extra that has since been loaded leaves the extras list.
            CollectionsKt.removeAll(extras, (kotlin.jvm.functions.Function1) new CallbackDispatcher(26, it));
        }
        LinkedHashMap linkedHashMap = this.replyCursorById;
        // A null cursor is stored as empty, which rebuildItems treats as the last page, so the
        // "more" row goes away.
        if (nextCursor != null) {
            str = nextCursor;
        } else {
            str = "";
        }
        linkedHashMap.put(rootId, str);
        this.expandedRootIds.remove(rootId);
        rebuildCommentIndex();
        rebuildItems();
    }

    /**
     * Removes a comment by id and returns how many comments were removed; the return value is 0
     * when the id is not in the index.
     */
    public final int removeComment(String commentId) {
        Intrinsics.checkNotNullParameter(commentId, "commentId");
        CommentDto comment = (CommentDto) ((Map) this.commentsById).get(commentId);
        if (comment == null) {
            return 0;
        }
        String parentId = comment.getParentId();

        if (parentId == null || StringsKt.isBlank(parentId)) {
            Integer num = (Integer) this.replyCountById.get(commentId);
            // The reported total is the root's stored reply count plus one. Only when no count is
            // stored is the visible reply count used instead.
            int visibleCount = num != null ? num.intValue() : collectReplies(commentId).size();
            Iterable roots = (Iterable) this.rootComments;
            ArrayList remaining = new ArrayList();
            for (Object element : roots) {
                CommentDto it = (CommentDto) element;
                if (!Intrinsics.areEqual(it.getCommentId(), commentId)) {
                    remaining.add(element);
                }
            }
            this.rootComments = remaining;
            this.repliesByRootId.remove(commentId);
            this.extraRepliesByRootId.remove(commentId);
            this.replyCursorById.remove(commentId);
            this.replyCountById.remove(commentId);
            this.expandedRootIds.remove(commentId);
            rebuildCommentIndex();
            rebuildItems();
            // Example: a root with a stored count of 7 returns 8, even if fewer replies were
            // loaded.
            return visibleCount + 1;
        } else {
            String rootId = comment.getRootCommentId() != null ? comment.getRootCommentId() : null;
            if (rootId == null || StringsKt.isBlank(rootId)) {
                rootId = findRootId(comment, buildFlatList());
            }
            // The flat-list size before and after removal measures how many reply rows the
            // matchers removed.
            int originalTotal = buildFlatList().size();
            List replies = (List) this.repliesByRootId.get(rootId);
            if (replies != null) {
                CollectionsKt.removeAll(replies, new CommentIdMatcher(commentId, this, 0));
            }
            List extras = (List) this.extraRepliesByRootId.get(rootId);
            if (extras != null) {
                CollectionsKt.removeAll(extras, new CommentIdMatcher(commentId, this, 1));
            }
            // The result is at least 1, even when nothing visible changed, for example when the
            // root id has no root row.
            int removedCount = originalTotal - buildFlatList().size();
            if (removedCount < 1) {
                removedCount = 1;
            }
            Integer count = (Integer) this.replyCountById.get(rootId);
            // The stored count drops by the removed amount and is clamped at zero: a count of 5
            // with 2 removed becomes 3, and a count of 1 with 2 removed becomes 0.
            int newTotal = (count != null ? count.intValue() : 0) - removedCount;
            this.replyCountById.put(rootId, newTotal < 0 ? 0 : newTotal);
            rebuildCommentIndex();
            rebuildItems();
            return removedCount;
        }
    }
    /** The list this adapter is attached to, so a comment can be scrolled into view. */
    public RecyclerView attachedList;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The reference is kept so scrollToCommentId has a list to scroll. It is cleared on detach
        // so a detached view is not kept.
        this.attachedList = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.attachedList = null;
    }

    /** Every loaded comment, top-level ones each followed by their replies. */
    public final List<CommentDto> currentItems() {
        return buildFlatList();
    }

    /** The loaded top-level comments. */
    public final List<CommentDto> comments() {
        return (List<CommentDto>) this.rootComments;
    }

    /** Scrolls the attached list to the row of the comment [commentId]; nothing when it isn't shown. */
    public final void scrollToCommentId(String commentId) {
        RecyclerView list = this.attachedList;
        if (commentId == null || list == null) {
            return;
        }
        // Positions come from the list last submitted to the ListAdapter; "more" rows have no
        // comment and are skipped.
        List rows = getCurrentList();
        for (int i = 0; i < rows.size(); i++) {
            CommentDto comment = ((CommentItem) rows.get(i)).comment;
            if (comment != null && commentId.equals(comment.getCommentId())) {
                list.scrollToPosition(i);
                return;
            }
        }
    }
}
