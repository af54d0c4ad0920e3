/*
 * Suspend action that calls joinGuild on the fragment's view model, and any exception reaches the
 * caller.
 */
package app.guild

import androidx.fragment.app.Fragment

internal class GuildLeaveSuspend(
    private val fragment: Fragment,
    private val guildId: String,
) : suspend () -> Unit {
    override suspend fun invoke() = run()

    suspend fun run() {
        fragment.resolveViewModel().joinGuild(guildId)
    }
}
