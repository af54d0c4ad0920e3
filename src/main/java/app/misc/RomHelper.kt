package app.misc

import android.content.Context

/**
 * A phone maker's device-id provider. VoiceUtils.getRomHelper picks one from the device's brand
 * (and EMUI/HarmonyOS properties); brands without one give null.
 */
interface RomHelper {
    /** The device's OAID from the maker's id provider; null when it gives none. */
    fun getOaid(context: Context): String? = null
}
