/*
 * Changes a guild member's role through the guild view model: isMember true requests "member", and
 * false requests "admin".
 */
package app.guild

import ui.home.DesignPageFragment
import kotlin.coroutines.Continuation

internal class SetMemberRoleAction(
    private val fragment: DesignPageFragment,
    private val guildId: String,
    private val userId: String,
    private val isMember: Boolean,
) : suspend () -> Unit {
    /**
     * The continuation argument is ignored; only the other four values reach the primary
     * constructor.
     */
    constructor(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, fragment: DesignPageFragment, guildId: String, userId: String, isMember: Boolean) :
        this(fragment, guildId, userId, isMember)

    override suspend fun invoke() {
        GuildPageRenderer.resolveViewModel(fragment)
            .updateRole(
                guildId = guildId,
                memberId = userId,
                role = if (isMember) "member" else "admin",
            )
    }
}
