/*
 * A parcelable key-value pair for a message; both parts are nullable, default to null, and print
 * as "null" when unset.
 */
package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageExtension(
    var extensionKey: String? = null,
    var extensionValue: String? = null
) : Parcelable {
    override fun toString(): String {
        return StringBuilder()
            .append("MessageExtension(extensionKey=").append(extensionKey)
            .append(", extensionValue=").append(extensionValue)
            .append(")")
            .toString()
    }
}
