/*
 * Holds one comment as a plain data record; every property has a default, so the record still
 * builds when any field is absent.
 */
package com.brinobex.voice.core.network

/**
 * Content and the media fields are nullable independently, so a comment may carry text, media,
 * both or neither.
 */
data class CommentDto(
    val commentId: String = "",
    val author: AuthorDto? = null,
    val content: String? = null,
    val parentId: String? = null,
    val createdAt: String? = null,
    val replyCount: Int = 0,
    val replyNextCursor: String? = null,
    val rootCommentId: String? = null,
    val mediaType: String? = null,
    val mediaKey: String? = null,
    val durationSec: Int? = null,
)
