package cardui

import android.view.View
import androidx.appcompat.widget.n1_2
import app.profile.ProfilePageHelper
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment

/**
 * The user card's own buttons ([card] as [usercard.UserCards] builds it): kind 7 reports the
 * shown user (design page 141, with the user's id as its target); 8 (close) and 9 (a tap on the
 * dimmed overlay) close the card.
 */
class CardClickListener(private val card: n1_2, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = card.a as DesignPageFragment
        when (kind) {
            7 -> {
                val userId = card.d as String?
                if (userId.isNullOrBlank()) {
                    AppToast.show(R.string.ui_action_pending)
                } else {
                    ProfilePageHelper.requireMainActivity(fragment).openDesignPage(141, userId, true)
                }
            }
            else -> ProfilePageHelper.goBack(fragment)
        }
    }
}
