/*
 * Suspend action that calls leaveGuild on the fragment's view model, and any exception reaches the
 * caller.
 */
package app.guild

import androidx.fragment.app.Fragment

internal class GuildFetchSuspend(
    private val fragment: Fragment,
    private val guildId: String,
) : suspend () -> Unit {
    override suspend fun invoke() = run()

    suspend fun run() {
        fragment.resolveViewModel().leaveGuild(guildId)
    }
}
