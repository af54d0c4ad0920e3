package app.lantaren.pk

import android.content.ContentResolver

/**
 * Where the auction dialogs take their pictures from: drawables bundled with the app, named as the
 * design names them, given as android.resource URIs (an image loader reads them like any URL).
 * A name the app does not bundle gives null, and the dialog shows no picture.
 */
object AuctionAssets {
    /** The cover the auction dialogs show on top. */
    fun coverUrl(): String? = imageUrl("w2_room_auction_cover")

    fun imageUrl(name: String): String? {
        val context = AuctionRoomManager.appContext ?: return null
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        if (id == 0) return null
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + id
    }
}
