package app.guild

import androidx.fragment.app.Fragment
import com.brinobex.voice.core.network.GuildMemberDto

class GuildMemberAddJob(
    private val fragment: Fragment,
    private val guildId: String,
    private val member: GuildMemberDto
) : suspend () -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(fragment: Fragment, guildId: String, member: GuildMemberDto, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment, guildId, member)

    /** Run as the guarded action's block (GuildPageRenderer.disableDuringAction). */
    override suspend fun invoke() = execute()

    suspend fun execute() {
        val vm = GuildDialogs.resolveViewModel(fragment)
        // Approves this member's application; any exception propagates to the caller.
        vm.approveApplication(guildId, member.userId)
    }
}
