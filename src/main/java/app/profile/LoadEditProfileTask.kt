package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ProfileDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * The profile editor's load (page 94), as a block to launch: the signed-in user's profile becomes
 * the page's state (which the rows' pickers read) and fills the avatar, nickname and fields.
 */
class LoadEditProfileTask(
    private val app: VoiceApplication,
    private val avatarView: ImageView?,
    private val rootView: View,
    private val profileRef: Ref.ObjectRef<Any?>,
    private val fragment: DesignPageFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val envelope = app.appContainer().userApi.profileMe()
            val profile = envelope.data
            if (!fragment.isAdded) return
            if (envelope.code != 0 || profile == null) {
                AppToast.show(envelope.msg.ifBlank { "资料加载失败" })
                return
            }
            show(profile)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (fragment.isAdded) AppToast.show("连不上服务器，请稍后重试")
        }
    }

    private fun show(profile: ProfileDto) {
        profileRef.element = profile
        ProfilePageHelper.loadAvatar(avatarView, profile.avatarUrl, profile.gender)
        rootView.findViewById<TextView>(R.id.tv_nickname)?.text = profile.nickname.orEmpty()
        ProfilePageHelper.renderProfileInfo(rootView, profile)
    }
}

/**
 * Reloads the profile editor each time its view resumes after the first load, so changes made on
 * pages opened from it show when it comes back.
 */
class EditProfileLifecycleObserver(
    private val everLoaded: Ref.BooleanRef,
    private val fragment: DesignPageFragment,
    private val app: VoiceApplication,
    private val avatarView: ImageView?,
    private val rootView: View,
    private val profileRef: Ref.ObjectRef<Any?>,
) : DefaultLifecycleObserver {
    private var resumedOnce = false

    override fun onResume(owner: LifecycleOwner) {
        // The first resume follows the load the page launched itself.
        if (!resumedOnce && everLoaded.element) {
            resumedOnce = true
            return
        }
        resumedOnce = true
        everLoaded.element = true
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = LoadEditProfileTask(app, avatarView, rootView, profileRef, fragment)
        )
    }
}
