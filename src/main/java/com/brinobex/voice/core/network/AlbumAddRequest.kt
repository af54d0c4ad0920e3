/*
 * Request body that lists the image keys to add to an album.
 */
package com.brinobex.voice.core.network

data class AlbumAddRequest(
    val imageKeys: List<String>,
)
