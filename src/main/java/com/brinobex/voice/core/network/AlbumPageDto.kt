/*
 * One page of album photos with a total, a next-page cursor and a manage permission flag.
 */
package com.brinobex.voice.core.network

data class AlbumPageDto(
    val items: List<AlbumPhotoDto> = emptyList(),
    val total: Long = 0,
    val nextCursor: String? = null,
    val canManage: Boolean = false,
)
