/*
 * Carries out one review decision. When actionType is 1, it approves or rejects a join application
 * by the person's user id. Any other type submits a departure review by request id, with the
 * approve flag passed through.
 */
package app.guild

import com.brinobex.voice.core.network.GuildPersonDto
import com.brinobex.voice.ui.guild.GuildPeopleActivity

class GuildPersonHandler(private val actionType: Int, private val approve: Boolean, private val activity: GuildPeopleActivity, private val person: GuildPersonDto) {
    suspend fun run() {
        if (actionType == 1) {
            if (approve) {
                activity.getUserStateValue().approveApplication(activity.getGuildId(), person.member.userId)
            } else {
                activity.getUserStateValue().rejectApplication(activity.getGuildId(), person.member.userId)
            }
        } else {
            // requireNotNull throws if requestId is null.
            activity.getUserStateValue().submitDepartureReview(activity.getGuildId(), requireNotNull(person.requestId), approve)
        }
    }
}
