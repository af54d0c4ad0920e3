/*
 * Forwards one of five click events to the adapter's listener for a video item. mode picks the
 * listener: 0 like, 1 comments, 2 chat, 3 author, and any other value works. The item is resolved
 * again through VideoViewHolder.resolveItem on every call. So a recycled holder reports the item
 * at its current binding position, and falls back to the item captured at construction only when
 * that position has no item.
 */
package app.lantaren.video;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StateDispatchAction extends Lambda implements Function0 {
    public final int mode;
    public final ShortVideoAdapter adapter;
    public final VideoViewHolder holder;
    public final ShortVideoItem item;

    public StateDispatchAction(ShortVideoAdapter shortVideoAdapter, VideoViewHolder videoViewHolder, ShortVideoItem shortVideoItem, int i) {
        // An arity of 0 matches Function0, since the action takes no arguments.
        super(0);
        this.mode = i;
        this.adapter = shortVideoAdapter;
        this.holder = videoViewHolder;
        this.item = shortVideoItem;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.adapter.onLikeClick.invoke(VideoViewHolder.resolveItem(this.holder, this.item));
                return Unit.INSTANCE;
            case 1:
                this.adapter.onCommentsClick.invoke(VideoViewHolder.resolveItem(this.holder, this.item));
                return Unit.INSTANCE;
            case 2:
                this.adapter.onChatClick.invoke(VideoViewHolder.resolveItem(this.holder, this.item));
                return Unit.INSTANCE;
            case 3:
                this.adapter.onAuthorClick.invoke(VideoViewHolder.resolveItem(this.holder, this.item));
                return Unit.INSTANCE;
            default:
                this.adapter.onWorksClick.invoke(VideoViewHolder.resolveItem(this.holder, this.item));
                return Unit.INSTANCE;
        }
    }
}
