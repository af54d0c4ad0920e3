package roomui

import android.graphics.Typeface

/**
 * What the room's barrage views use, set by RoomManager for the current room: the send and retry
 * steps, the room id, the media host for images and the barrage typeface.
 */
object BarrageConfig {
    @JvmField var sendHandler: ((String) -> Unit)? = null
    @JvmField var retryHandler: ((String) -> Unit)? = null
    @JvmField var roomIdProvider: (() -> String?)? = null
    @JvmField var mediaHostProvider: (() -> String?)? = null
    @JvmField var typeface: Typeface? = null
}
