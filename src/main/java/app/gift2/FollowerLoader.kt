/*
 * Fetches followers from the user API and replaces the contents of the shared followerIds list in
 * place, then calls onResult. The caller reads the new rows through its own reference to that
 * list, since nothing is returned.
 */
package app.gift2

import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.cancellation.CancellationException
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ProfileUserRowDto
import ui.home.DesignPageFragment

internal class FollowerLoader(
    private val app: VoiceApplication,
    private val host: DesignPageFragment,
    private val followerIds: ArrayList<ProfileUserRowDto>,
    private val onResult: () -> Unit
) {
    suspend fun load() {
        try {
            val response = app.container.userApi.followers()
            // A detached host returns without clearing the list or calling onResult.
            if (!host.isAdded) return
            val list = response.data
            // A code of 0 with null data counts as a failure and falls through to the toast and
            // the clearing below.
            if (response.code == 0 && list != null) {
                followerIds.clear()
                followerIds.addAll(list)
                onResult()
                return
            }
            AppToast.show(
                response.msg.takeIf { !it.isBlank() } ?: "粉丝列表加载失败"
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not shown as a connection error.
            throw e
        } catch (e: Exception) {
            AppToast.show("连不上服务器，请稍后重试")
        }
        // Every failure path empties the list and still calls onResult. Only detachment or
        // cancellation skips the callback.
        followerIds.clear()
        onResult()
    }
}
