/*
 * Updates a member's role through GuildRepository, sending "member" when isMember is true and the
 * caller-supplied defaultRole otherwise.
 */
package app.guild

import app.lantaren.continuations.GuildRepository

internal class UpdateMemberRoleAction(
    private val guildRepository: GuildRepository,
    private val guildId: String,
    private val userId: String,
    private val isMember: Boolean,
    private val defaultRole: String,
) : suspend () -> Unit {
    /** The form UpdateRoleFunction builds: the block GuildDialogs.disableDuringAction runs. */
    constructor(guildRepository: GuildRepository, guildId: String, userId: String, isMember: Boolean, defaultRole: String, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) : this(guildRepository, guildId, userId, isMember, defaultRole)

    /**
     * The role is resolved from constructor values on each call, so repeated invocations send the
     * same request.
     */
    override suspend fun invoke() {
        guildRepository.updateRole(
            guildId,
            userId,
            if (isMember) "member" else defaultRole,
        )
    }
}
