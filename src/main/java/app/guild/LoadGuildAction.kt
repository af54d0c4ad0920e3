package app.guild

import ui.home.DesignPageFragment

internal class LoadGuildAction(
    private val fragment: DesignPageFragment,
    private val guildId: String,
    private val userId: String,
) : suspend () -> Unit {
    /** As the Java guild action builds it, with the continuation slot (unused). */
    constructor(fragment: DesignPageFragment, guildId: String, userId: String, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment, guildId, userId)

    override suspend fun invoke() {
        // Removes userId from guildId via kickMember; errors reach the caller.
        GuildPageRenderer.resolveViewModel(fragment).kickMember(guildId, userId)
    }
}
