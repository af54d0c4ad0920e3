/*
 * Parcelable image payload: the original's width, height and size, plus a local path and URL for
 * each of the original, large and thumbnail variants.
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageMessagePayload(
    var originalImageWidth: Int = 0,
    var originalImageHeight: Int = 0,
    var originalImageSize: Int = 0,
    var originalImagePath: String? = null,
    var originalImageURL: String? = null,
    var largeImagePath: String? = null,
    var largeImageURL: String? = null,
    var thumbImagePath: String? = null,
    var thumbImageURL: String? = null
) : MessagePayload()
