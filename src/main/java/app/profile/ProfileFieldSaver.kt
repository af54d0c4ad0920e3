package app.profile

import android.view.View
import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.ProfileUpdateRequest
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Saves one field the profile editor's sheets pick (kind 0 the region, 1 the tags, 2 the bio);
 * the saved profile becomes the page's state and its fields are shown again.
 */
class ProfileFieldSaver(
    private val kind: Int,
    private val fragment: DesignPageFragment,
    private val state: Ref.ObjectRef<Any?>,
    private val view: View,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val request = when (kind) {
            0 -> ProfileUpdateRequest(region = value as String)
            1 -> ProfileUpdateRequest(tags = (value as Collection<*>).map { it as String })
            else -> ProfileUpdateRequest(bio = value as String)
        }
        ProfilePageHelper.saveProfile(fragment, request) { saved -> showSaved(state, view, saved) }
    }

    companion object {
        /** The saved profile becomes the state and fills the editor's fields. */
        fun showSaved(state: Ref.ObjectRef<Any?>, view: View, saved: Any?) {
            val profile = saved as? ProfileDto ?: return
            state.element = profile
            ProfilePageHelper.renderProfileInfo(view, profile)
        }
    }
}
