/*
 * Pairs a list of comments with a nullable cursor string.
 */
package com.brinobex.voice.core.network

/**
 * Defaults give an empty list and a null cursor when fields are absent.
 */
data class CommentPage(
    val items: List<CommentDto> = emptyList(),
    val nextCursor: String? = null,
)
