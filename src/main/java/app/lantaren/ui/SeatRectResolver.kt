package app.lantaren.ui

import android.graphics.RectF

/**
 * Where a gift effect of a room starts or lands: given the room id and a user id, the screen rect
 * of that user's place (GiftPlaybackManager's track anchor), or null when there is none.
 */
interface SeatRectResolver : (String, String) -> RectF?
