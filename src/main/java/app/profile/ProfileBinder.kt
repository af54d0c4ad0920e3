/*
 * Fetches the signed-in user's profile and shows it on a profile screen. It sets the avatar, the
 * nickname and gender labels, and other info, and fills global fallback name and avatar values
 * when they are blank. The loaded profile is stored in the shared stateHolder, which later decides
 * whether a failure is worth a toast.
 */
package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.util.AppUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ProfileDto
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

class ProfileBinder(
    private val application: VoiceApplication,
    private val avatarView: ImageView,
    private val rootView: View,
    private val stateHolder: Ref.ObjectRef<ProfileDto?>,
    private val fragment: DesignPageFragment
) {
    /** 异步加载资料；写入 rootView 与 stateHolder。 */
    suspend fun load() {
        // runCatching turns any exception from the request into a failure result. Cancellation is
        // rethrown; any other failure only leads to the toast check below.
        val result = runCatching { application.container.userApi.profileMe() }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        if (result.isSuccess) {
            val profile = result.getOrThrow().data
            if (profile != null) {
                // The fallbacks are filled only while blank, so the first non-blank value stays
                // and later loads don't overwrite it.
                if (AppUtils.fallbackName.isNullOrBlank()) {
                    AppUtils.fallbackName = profile.nickname
                }
                if (AppUtils.fallbackText.isNullOrBlank()) {
                    AppUtils.fallbackText = profile.avatarUrl
                }
                if (!profile.avatarUrl.isNullOrBlank()) {
                    PeerRelationCache.loadAvatar(avatarView, profile.avatarUrl, profile.gender)
                }
                val nickname = rootView.findViewById<TextView>(R.id.tv_nickname)
                if (nickname != null) {
                    val name = profile.nickname ?: ""
                    // A null or blank nickname shows the "not set" placeholder.
                    nickname.text = if (name.isBlank()) "未设置" else name
                }
                val gender = rootView.findViewById<TextView>(R.id.tv_gender)
                if (gender != null) {
                    // Only the exact string "FEMALE" shows the female label. Any other value,
                    // including null, shows the male one.
                    gender.text = if ("FEMALE" == profile.gender) "女" else "男"
                }
                // The profile is stored before rendering, and the failure check below reads the
                // same holder.
                stateHolder.element = profile
                PeerRelationCache.renderProfileInfo(rootView, profile)
            }
        }
        // The toast appears only on failure, when no profile was stored earlier and the fragment
        // is still added. A success with null data neither updates nor toasts.
        if (result.isFailure && stateHolder.element == null && fragment.isAdded) {
            AppToast.show("资料加载失败，请稍后重试或重新进入")
        }
    }
}
