package app.router

import android.os.Bundle
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/**
 * The extras a video live screen is started with: the live's id, name, cover, background and
 * visibility. [create] writes them, [read] builds the LiveInfo back (other fields keep their
 * defaults).
 */
object LiveInfoBundle {
    const val KEY_LIVE_ID = "intent_key_live_id"
    const val KEY_LIVE_NAME = "intent_key_live_name"
    const val KEY_COVER_URL = "intent_key_cover_url"
    const val KEY_BACKGROUND_URL = "intent_key_background_url"
    const val KEY_PUBLIC_VISIBLE = "intent_key_public_visible"

    @JvmStatic
    fun create(info: LiveInfo): Bundle = Bundle().apply {
        putString(KEY_LIVE_ID, info.liveID)
        putString(KEY_LIVE_NAME, info.liveName)
        putString(KEY_COVER_URL, info.coverURL)
        putString(KEY_BACKGROUND_URL, info.backgroundURL)
        putBoolean(KEY_PUBLIC_VISIBLE, info.isPublicVisible)
    }

    @JvmStatic
    fun read(extras: Bundle?): LiveInfo = LiveInfo().apply {
        liveID = extras?.getString(KEY_LIVE_ID).orEmpty()
        liveName = extras?.getString(KEY_LIVE_NAME).orEmpty()
        coverURL = extras?.getString(KEY_COVER_URL).orEmpty()
        backgroundURL = extras?.getString(KEY_BACKGROUND_URL).orEmpty()
        isPublicVisible = extras?.getBoolean(KEY_PUBLIC_VISIBLE, true) ?: true
    }
}
