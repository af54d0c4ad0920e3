package app.guild

import ui.home.DesignPageFragment

internal class SetMemberRoleAction(
    private val fragment: DesignPageFragment,
    private val guildId: String,
    private val userId: String,
    private val isMember: Boolean,
) {
    /**
     * isMember true sets role "member", false sets "admin"; errors reach the caller.
     */
    suspend fun invoke() {
        GuildPageRenderer.resolveViewModel(fragment)
            .updateRole(
                guildId = guildId,
                memberId = userId,
                role = if (isMember) "member" else "admin",
            )
    }
}
