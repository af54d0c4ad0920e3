/*
 * Resolves the user API from the app container and runs UserSheetLoadJob with the profile's self
 * flag inside coroutineScope, so it returns only after that job and its children finish.
 */
package app.lantaren.ui2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.UserProfileDto
import kotlinx.coroutines.coroutineScope

class MemberSelfCheckContinuation(
    private val owner: RoomUserSheet,
    private val self: UserProfileDto,
) {
    suspend fun invokeSuspend() {
        val isSelf = self.self
        val scope = owner
        val value = (scope.activity.application as VoiceApplication).container.userApi
        coroutineScope {
            UserSheetLoadJob(scope, isSelf, value).invoke(this)
        }
    }
}
