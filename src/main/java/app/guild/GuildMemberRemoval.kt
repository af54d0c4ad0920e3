package app.guild

import com.brinobex.voice.core.network.GuildMemberDto
import com.brinobex.voice.ui.guild.GuildPeopleActivity

class GuildMemberRemoval(private val action: String, private val activity: GuildPeopleActivity, private val member: GuildMemberDto) {
    suspend fun run() {
        // "kick" removes the member. Any other action string is sent as the new role.
        if (action == "kick") {
            activity.getUserStateValue().kickMember(activity.getGuildId(), member.userId)
        } else {
            activity.getUserStateValue().updateRole(activity.getGuildId(), member.userId, action)
        }
    }
}
