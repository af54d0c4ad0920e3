/*
 * Fetches the talent's guild envelope from guildApi.ofUser, returning it only when its code is 0
 * and null for any other code.
 */
package app.profile2

import com.brinobex.voice.core.network.Envelope

internal class UserEnvelopeFetch(
    private val repo: PublicProfilePresenter,
) : suspend () -> Envelope<*>? {
    override suspend fun invoke(): Envelope<*>? {
        val envelope = repo.voiceApplication.container.guildApi.ofUser(repo.talentId)
        return if (envelope.code != 0) null else envelope
    }
}
