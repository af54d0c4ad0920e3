package avatar

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.guild.AvatarClickListener
import com.brinobex.voice.R
import com.brinobex.voice.core.network.ProfileDto
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Shows the Mine page's extras once loaded: the refresh ends, and the loaded profile in
 * [adapterRef] becomes the drawer avatar's action, the avatar chooser (a picture, or an animated
 * one when the profile allows it) for the page's avatar.
 */
class ExtrasRenderAction(
    private val swipe: SwipeRefreshLayout?,
    private val refreshing: Ref.BooleanRef,
    private val fragment: Fragment,
    private val rootView: View,
    private val adapterRef: Ref.ObjectRef<Any?>,
) : () -> Unit {
    override fun invoke() {
        refreshing.element = false
        swipe?.isRefreshing = false
        val profile = adapterRef.element as? ProfileDto ?: return
        val page = fragment as? DesignPageFragment ?: return
        val avatar = rootView.findViewById<ImageView>(R.id.iv_avatar) ?: return
        val profileRef = Ref.ObjectRef<Any?>().apply { element = profile }
        adapterRef.element = { AvatarClickListener(profileRef, page, avatar).onClick(avatar) }
    }
}
