/*
 * Finds the on-screen rectangle of one user's view inside the anchor view registered for a room.
 * The static anchors map is shared with RoomAnchor, whose close removes its own entry. getUserRect
 * follows the chain from room to anchor, to resolver, to target view, and returns null at the
 * first missing, detached or hidden link.
 */
package gift.playback;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import java.util.LinkedHashMap;

import app.media2.MediaUtils;
import app.lantaren.pk.SeatAvatarLookup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class AnchorRegistry {
    /**
     * Maps room id to RoomAnchor. RoomAnchor.close removes an entry only while it still holds that
     * same anchor.
     */
    public static final LinkedHashMap anchors = new LinkedHashMap();

    public static RectF getUserRect(String roomId, String userId) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        if (StringsKt.isBlank(roomId) || StringsKt.isBlank(userId)) {
            return null;
        }
        RoomAnchor roomAnchor = (RoomAnchor) anchors.get(roomId);
        if (roomAnchor == null) {
            return null;
        }
        View view = roomAnchor.view;
        if (view == null) {
            return null;
        }
        // An anchor that is detached, or that is hidden itself or through an ancestor, yields null
        // rather than a stale rectangle.
        if (!view.isAttachedToWindow() || !view.isShown()) {
            return null;
        }
        SeatAvatarLookup seatAvatarLookup = roomAnchor.resolver;
        if (seatAvatarLookup == null) {
            return null;
        }
        View target = (View) seatAvatarLookup.invoke(userId);
        if (target == null) {
            return null;
        }
        // The target view must sit inside the anchor view
        View current = target;
        // Climbs from target through its parents. If a parent that is not a View (such as the view
        // root) comes before the anchor, target lies outside it and null is returned. A target
        // that is the anchor itself passes at once.
        while (current != view) {
            ViewParent parent = current.getParent();
            View parentView;
            if (parent instanceof View) {
                parentView = (View) parent;
            } else {
                parentView = null;
            }
            if (parentView == null) {
                return null;
            }
            current = parentView;
        }
        return MediaUtils.getVisibleScreenRect(target);
    }
}
