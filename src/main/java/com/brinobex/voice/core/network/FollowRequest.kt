/*
 * Wraps the one user id that a follow request carries, as an immutable value.
 */
package com.brinobex.voice.core.network

data class FollowRequest(val userId: String)
