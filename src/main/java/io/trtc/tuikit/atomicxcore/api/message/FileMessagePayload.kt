/*
 * Parcelable file payload: name, size, local path and URL; an unset size stays zero.
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

@Parcelize
data class FileMessagePayload(
    var fileName: String? = null,
    var fileSize: Int = 0,
    var filePath: String? = null,
    var fileURL: String? = null
) : MessagePayload()
