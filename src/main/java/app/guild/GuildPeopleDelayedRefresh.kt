/*
 * Waits 300 ms, then reloads the people list from the first page.
 */
package app.guild

import com.brinobex.voice.ui.guild.GuildPeopleActivity
import kotlinx.coroutines.delay

class GuildPeopleDelayedRefresh(private val activity: GuildPeopleActivity) {
    suspend fun run() {
        delay(300)
        activity.loadPeople(refresh = true)
    }
}
