package app.guild

import ui.home.DesignPageFragment

internal class LoadGuildAction(
    private val fragment: DesignPageFragment,
    private val guildId: String,
    private val userId: String,
) {
    suspend fun invoke() {
        // Removes userId from guildId via kickMember; errors reach the caller.
        GuildPageRenderer.resolveViewModel(fragment).kickMember(guildId, userId)
    }
}
