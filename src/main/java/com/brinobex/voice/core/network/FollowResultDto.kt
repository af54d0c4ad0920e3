/*
 * Holds a single isFriend flag, which is false when the caller omits it.
 */
package com.brinobex.voice.core.network

data class FollowResultDto(val isFriend: Boolean = false)
