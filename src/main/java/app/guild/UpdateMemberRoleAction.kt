package app.guild

import app.lantaren.continuations.GuildRepository

internal class UpdateMemberRoleAction(
    private val guildRepository: GuildRepository,
    private val guildId: String,
    private val userId: String,
    private val isMember: Boolean,
    private val defaultRole: String,
) {
    /**
     * When isMember is false the caller's defaultRole is sent, not a fixed "admin".
     */
    suspend operator fun invoke() {
        guildRepository.updateRole(
            guildId,
            userId,
            if (isMember) "member" else defaultRole,
        )
    }
}
