package app.guild

import androidx.fragment.app.Fragment
import com.brinobex.voice.core.network.GuildMemberDto

class GuildMemberAddJob(
    private val fragment: Fragment,
    private val guildId: String,
    private val member: GuildMemberDto
) {
    suspend fun execute() {
        val vm = GuildDialogs.resolveViewModel(fragment)
        // Approves this member's application; any exception propagates to the caller.
        vm.approveApplication(guildId, member.userId)
    }
}
