/*
 * Pairs a guild member with an optional request id, a state string and an optional submission
 * time.
 */
package com.brinobex.voice.core.network

data class GuildPersonDto(
    val member: GuildMemberDto = GuildMemberDto(),
    val requestId: String? = null,
    val state: String = "",
    val submittedAt: String? = null,
)
