/*
 * Looks up a screen rectangle for a user id, with a second fallback lookup.
 */
package gift.playback;

import android.graphics.RectF;

public interface RectLookup {
    RectF findRect(String targetUserId);

    RectF findRectFallback(String targetUserId);
}
