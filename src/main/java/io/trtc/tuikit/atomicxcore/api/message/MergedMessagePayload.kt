/*
 * Holds a merged message's title and optional abstract lines as a parcelable payload; toString
 * prints a null abstractList as "null".
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

@Parcelize
data class MergedMessagePayload(
    var title: String = "",
    var abstractList: List<String>? = null
) : MessagePayload() {
    override fun toString(): String {
        return StringBuilder()
            .append("MergedMessagePayload(title=").append(title)
            .append(", abstractList=").append(abstractList)
            .append(")")
            .toString()
    }
}
