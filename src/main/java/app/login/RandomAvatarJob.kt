/*
 * Fetches a random default avatar for a gender and applies it only while the request is still
 * current. Current means its id matches latestRequest, the gender is still AppUtils.defaultGender,
 * it is not stopped and AppUtils is not initialized. The shared Ref holders let newer requests
 * replace older ones. For example, if requests 1 and 2 are in flight, response 1 finds
 * latestRequest at 2 and is dropped.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.util.AppUtils
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref

class RandomAvatarJob(
    private val fragment: Fragment,
    private val gender: String,
    private val requestId: Int,
    private val latestRequest: Ref.IntRef,
    private val stopped: Ref.BooleanRef,
    private val avatarView: ImageView?,
    private val loadingFlag: Ref.BooleanRef,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val app = fragment.requireActivity().application as VoiceApplication
            val envelope = app.container.authApi.randomAvatar(gender)
            // Only apply the result of the latest request while it is still relevant.
            if (requestId == latestRequest.element &&
                gender == AppUtils.defaultGender &&
                !stopped.element &&
                !AppUtils.initialized
            ) {
                val dto = envelope.data
                // A missing dto yields empty strings, which the check below treats as failure.
                val imgDesc = dto?.avatarKey ?: ""
                val imgUrl = dto?.avatarUrl ?: ""
                if (envelope.code == 0 && !imgDesc.isBlank() && !imgUrl.isBlank()) {
                    // The key and URL are stored as fallbacks before the image loads.
                    AppUtils.fallbackDesc = imgDesc
                    AppUtils.fallbackText = imgUrl
                    loadImage(avatarView, imgUrl)
                } else {
                    showToastMessage("默认头像加载失败，请重试或自定义头像")
                }
            }
        } catch (e: Exception) {
            // Errors from stale requests are silent.
            if (requestId == latestRequest.element) {
                showToastMessage("默认头像加载失败，请重试或自定义头像")
            }
        } finally {
            // Only the latest request clears the loading flag, so an older one finishing late
            // cannot end a newer request's loading state.
            if (requestId == latestRequest.element) loadingFlag.element = false
        }
    }
}
