/*
 * Carries the seated user ids and an optional seat0 user id, which default to an empty list and
 * null.
 */
package com.brinobex.voice.core.network

data class PkSeatRequest(val seatedUserIds: List<String> = emptyList(), val seat0UserId: String? = null)
