/*
 * Inflates a gift layout into itself and, once bound to a room and owner, attaches a click
 * listener to its gift icon. While attached to a window, it registers a live-list listener with
 * the shared LiveListStore and removes the same listener on detach. The room and owner strings set
 * by bind() are also exposed through getters and setters.
 */
package live.gift;

import app.clicks.ClickActionListener;
import app.clicks.LiveListCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import kotlin.jvm.internal.Intrinsics;

public final class GiftExtensionView extends FrameLayout {
    public String roomId;
    public String ownerId;
    public String ownerName;
    public String ownerAvatarUrl;
    public GiftSendDialog giftDialog;

    public GiftExtensionView(Context context) {
        super(context, null, 0);
        // Passing true attaches the inflated layout as children of this view, which bind() relies
        // on when it looks up iv_gift.
        LayoutInflater.from(context).inflate(
                R.layout.gift_layout_extension_view,
                this,
                true
        );
    }

    /**
     * Created once per view, so removeLiveListListener on detach receives the same object that was
     * added on attach.
     */
    public final LiveListCallback liveListListener = new LiveListCallback(this, 3);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiveListStore.Companion.shared().addLiveListListener(liveListListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveListStore.Companion.shared().removeLiveListListener(liveListListener);
    }


    public final void bind(String roomId, String ownerId, String ownerName, String ownerAvatarUrl) {
        // A null argument throws before any field is written, so a failed bind leaves the previous
        // values in place.
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(ownerAvatarUrl, "ownerAvatarUrl");
        this.roomId = roomId;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerAvatarUrl = ownerAvatarUrl;
        // The icon is looked up inside this view's inflated layout. Setting its listener on each
        // bind replaces the earlier listener rather than adding another.
        View view = findViewById(R.id.iv_gift);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        ((ImageView) view).setOnClickListener(new ClickActionListener(23, this));
    }

    public final String getRoomId() {
        return roomId;
    }

    public final void setRoomId(String str) {
        roomId = str;
    }

    public final String getOwnerId() {
        return ownerId;
    }

    public final void setOwnerId(String str) {
        ownerId = str;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final void setOwnerName(String str) {
        ownerName = str;
    }

    public final String getOwnerAvatarUrl() {
        return ownerAvatarUrl;
    }

    public final void setOwnerAvatarUrl(String str) {
        ownerAvatarUrl = str;
    }
}
