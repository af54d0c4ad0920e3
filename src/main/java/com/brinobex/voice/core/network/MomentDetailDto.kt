/*
 * Pairs a moment with its comments, with defaults for no-argument construction.
 */
package com.brinobex.voice.core.network

data class MomentDetailDto(val moment: MomentDto = MomentDto(), val comments: List<CommentDto> = emptyList())
