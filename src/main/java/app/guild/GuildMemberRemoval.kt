package app.guild

import com.brinobex.voice.core.network.GuildMemberDto
import com.brinobex.voice.ui.guild.GuildPeopleActivity

class GuildMemberRemoval(private val action: String, private val activity: GuildPeopleActivity, private val member: GuildMemberDto) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(action: String, activity: GuildPeopleActivity, member: GuildMemberDto, continuation: kotlin.coroutines.Continuation<*>?) : this(action, activity, member)

    /** Launched as a block from Java: runs [run]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // "kick" removes the member. Any other action string is sent as the new role.
        if (action == "kick") {
            activity.getUserStateValue().kickMember(activity.getGuildId(), member.userId)
        } else {
            activity.getUserStateValue().updateRole(activity.getGuildId(), member.userId, action)
        }
    }
}
