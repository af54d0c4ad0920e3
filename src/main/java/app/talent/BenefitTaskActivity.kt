package app.talent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.brinobex.voice.core.common.DesignPages
import com.tencent.qcloud.tuicore.util.ViewportActivity
import ui.home.GiftCoverUtils

/**
 * The talent growth page's own screens: the benefit picker ([BenefitFragment], whose back button
 * finishes this activity) opened on one benefit, or the talent center (design page 145), where
 * orders are taken, for the growth page's online task.
 */
class BenefitTaskActivity : ViewportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the page, so it is added only once.
        if (savedInstanceState != null) return
        val fragment = if (intent.getStringExtra(EXTRA_MODE) == MODE_ORDER) {
            val page = DesignPages.bySerial(TALENT_CENTER_SERIAL)
            GiftCoverUtils.newGiftDetailFragment(page.imageId, false, null, null, null, null, 0)
        } else {
            BenefitFragment().apply {
                arguments = Bundle().apply { putInt(BenefitFragment.EXTRA_SELECTED_BENEFIT, intent.getIntExtra(BenefitFragment.EXTRA_SELECTED_BENEFIT, 0)) }
            }
        }
        supportFragmentManager.commit { add(android.R.id.content, fragment) }
    }

    companion object {
        private const val EXTRA_MODE = "mode"
        private const val MODE_ORDER = "order"
        private const val MODE_DETAIL = "detail"
        private const val TALENT_CENTER_SERIAL = 145

        /** Opens the talent center; [source] names the page that sent the user there. */
        @JvmStatic
        fun startTalentOrder(context: Context, source: String) {
            context.startActivity(
                Intent(context, BenefitTaskActivity::class.java).putExtra(EXTRA_MODE, MODE_ORDER).putExtra("source", source)
            )
        }

        /** Opens the benefit picker on the benefit at [contentId] (its index, as the growth panel hands it). */
        @JvmStatic
        fun startTalentDetail(context: Context, contentId: Any?) {
            context.startActivity(
                Intent(context, BenefitTaskActivity::class.java).putExtra(EXTRA_MODE, MODE_DETAIL)
                    .putExtra(BenefitFragment.EXTRA_SELECTED_BENEFIT, (contentId as? Int) ?: 0)
            )
        }
    }
}
