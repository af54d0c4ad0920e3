package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The notification shown for a message while the receiver is offline: its title, text, and the
 * vendor settings by name in [extensionInfo].
 */
@Parcelize
data class OfflinePushInfo(
    var title: String = "",
    var description: String = "",
    var extensionInfo: Map<String, @RawValue Any?> = emptyMap()
) : Parcelable
