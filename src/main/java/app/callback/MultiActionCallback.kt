package app.callback

import android.view.View
import android.widget.TextView
import app.gift2.renderOwnedDressState
import app.profile2.PageState
import app.profile2.ProfileViewBinder
import com.brinobex.voice.core.network.GiftItem
import ui.home.DesignPageFragment

/**
 * What the guild page's shared click listener runs after a step; [kind] selects it: 5 shows the
 * owned dress's state again once the dress is put on or taken off; 12 unfollows the user once the
 * unfollow is confirmed.
 */
class MultiActionCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> renderOwnedDressState(second as TextView?, third as TextView?, fourth as DesignPageFragment, first as GiftItem?)
            else -> ProfileViewBinder.requestFollow(first as DesignPageFragment, second as View, third as String, fourth as PageState, false)
        }
    }
}
