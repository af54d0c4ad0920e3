/*
 * One album photo: a required id plus a nullable image URL and creation time string.
 */
package com.brinobex.voice.core.network

data class AlbumPhotoDto(
    val photoId: String,
    val imageUrl: String?,
    val createdAt: String?,
)
