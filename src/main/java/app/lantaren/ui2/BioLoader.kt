/*
 * Fills the room user sheet's bio text. It starts the relatives load as a concurrent child
 * coroutine, then fetches the target's profile and shows its bio.
 */
package app.lantaren.ui2

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BioLoader(
    private val controller: RoomUserSheet,
    private val refresh: Boolean,
    private val userApi: UserApi,
) {
    suspend fun CoroutineScope.load() {
        launch {
            RoomUserSheet.loadRelatives(controller, refresh)
        }
        // Any failure becomes null, so a failed call clears the bio rather than throwing.
        val response = kotlin.runCatching { userApi.otherProfile(controller.targetUserId) }.getOrNull()
        val bio = if (response?.code == 0) (response.data as ProfileDto?)?.bio else null
        controller.root.findViewById<TextView>(R.id.tv_room_user_bio).text = bio.orEmpty()
    }
}
