/*
 * Holds a room's anchor view and seat lookup for AnchorRegistry, and closes itself when the view
 * detaches from the window. close removes the attach listener and nulls view and resolver. It
 * removes the registry entry only while that entry is still this instance, so a newer anchor for
 * the same room survives.
 */
package gift.playback;

import android.view.View;

import app.lantaren.pk.PkBattleView;
import app.lantaren.pk.SeatAvatarLookup;
import kotlin.jvm.internal.Intrinsics;

public final class RoomAnchor implements AutoCloseable, View.OnAttachStateChangeListener {
    public final String roomId;
    public PkBattleView view;
    public SeatAvatarLookup resolver;

    public RoomAnchor(String roomId, PkBattleView pkBattleView, SeatAvatarLookup seatAvatarLookup) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        this.roomId = roomId;
        this.view = pkBattleView;
        this.resolver = seatAvatarLookup;
    }

    @Override
    public final void onViewAttachedToWindow(View attachedView) {
        Intrinsics.checkNotNullParameter(attachedView, "v");
    }

    @Override
    public final void onViewDetachedFromWindow(View detachedView) {
        Intrinsics.checkNotNullParameter(detachedView, "v");
        // After this, getUserRect returns null for the room, because either the entry is gone or
        // its view is null.
        close();
    }

    @Override
    public final void close() {
        View anchorView = this.view;
        if (anchorView != null) {
            anchorView.removeOnAttachStateChangeListener(this);
        }
        this.view = null;
        this.resolver = null;
        if (AnchorRegistry.anchors.get(this.roomId) == this) {
            AnchorRegistry.anchors.remove(this.roomId);
        }
    }
}
