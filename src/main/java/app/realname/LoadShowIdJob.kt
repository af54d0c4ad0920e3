/*
 * Fetches the user's profile via userApi and writes its trimmed showId into the input box.
 */
package app.realname

import android.widget.EditText
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/** 异步拉取 showId 并填入输入框。 */
class LoadShowIdJob(
    private val fragment: DesignPageFragment,
    private val input: EditText?,
    private val application: VoiceApplication,
    private val userId: String,
) {
    suspend fun run(scope: CoroutineScope) {
        // Any Throwable from the request becomes null, and a blank or whitespace-only showId is
        // dropped, leaving the field unchanged.
        val showId: String? = try {
            application.container.userApi.userProfile(userId).data?.showId
        } catch (e: Throwable) {
            null
        }?.trim()?.takeIf { it.isNotEmpty() }
        // isAdded is checked after the suspend call, since the fragment may have been detached
        // while waiting.
        if (fragment.isAdded && showId != null) {
            input?.setText(showId)
        }
    }
}
