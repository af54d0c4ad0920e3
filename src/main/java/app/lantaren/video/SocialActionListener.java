/*
 * Each tap resolves the item again through the holder rather than using only the one fixed at
 * construction, then routes it by kind to one of the adapter's five click callbacks.
 */
package app.lantaren.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The short-video overlay's buttons: kind 0 like, 1 comments, 2 works, 3 chat, 4 author. Each
 * hands the holder's current item (or the bound one) to the adapter's matching click callback.
 */
public final class SocialActionListener implements Function0<Unit> {
    public final ShortVideoAdapter adapter;
    public final VideoViewHolder holder;
    public final ShortVideoItem item;
    public final int kind;

    public SocialActionListener(ShortVideoAdapter adapter, VideoViewHolder holder, ShortVideoItem item, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        ShortVideoItem current = VideoViewHolder.resolveItem(this.holder, this.item);
        switch (this.kind) {
            case 0:
                this.adapter.onLikeClick.invoke(current);
                break;
            case 1:
                this.adapter.onCommentsClick.invoke(current);
                break;
            case 2:
                this.adapter.onWorksClick.invoke(current);
                break;
            case 3:
                this.adapter.onChatClick.invoke(current);
                break;
            // Every kind outside 0 to 3 lands here, 4 included, so an unexpected kind opens the
            // author.
            default:
                this.adapter.onAuthorClick.invoke(current);
                break;
        }
        return Unit.INSTANCE;
    }
}
