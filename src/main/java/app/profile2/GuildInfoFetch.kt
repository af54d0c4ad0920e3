/*
 * Looks up the guild of repo.talentId through the GuildRepository held as the container's lazily
 * provided config value.
 */
package app.profile2

internal class GuildInfoFetch(
    private val repo: PublicProfilePresenter,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val guildRepository = repo.voiceApplication.container.configLazy.value as app.lantaren.continuations.GuildRepository
        return guildRepository.findUserGuild(repo.talentId)
    }
}
