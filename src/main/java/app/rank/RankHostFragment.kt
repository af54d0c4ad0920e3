/*
 * Shows two ranking pages in a ViewPager2 under a TabLayout. onCreate reads the arguments first,
 * because onViewCreated uses them to pick the starting page and to build the adapter.
 * onViewCreated then scales the inflated tree, wires the back and rules buttons, attaches the
 * pager to the tabs, and restyles a tab's custom view through applyTabStyle each time that tab is
 * selected or unselected.
 */
package app.rank

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.order.OrderPagerAdapter
import app.gift.video.ViewSetupCallback
import app.ui.FontApplier
import app.moment.comment.MomentUtils
import com.google.android.material.tabs.TabLayout
import app.tabs.TabLayoutMediator
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R

class RankHostFragment : Fragment(R.layout.fragment_rank_host) {
    val viewModel: RankViewModel by viewModels()
    private var isWealth: Boolean = true
    private var roomId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments or no "wealth" key, the value is true, so page 0 is shown
        // first.
        isWealth = arguments?.getBoolean("wealth", true) ?: true
        // A blank or empty room id becomes null, so the adapter never receives an empty string.
        roomId = arguments?.getString("room_id").takeUnless { it.isNullOrBlank() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scale the layout relative to a 440dp design width.
        MomentUtils.scaleViewTree(
            view,
            view.resources.displayMetrics.widthPixels / (view.resources.displayMetrics.density * 440f),
        )
        val pager = view.findViewById<ViewPager2>(R.id.rank_viewpager)
        val tabs = view.findViewById<TabLayout>(R.id.rank_tabs)
        // The safe call lets a layout without a back button still bind. When the button is
        // present, a tap finishes the host activity.
        view.findViewById<View>(R.id.btn_back)?.setOnClickListener { activity?.finish() }
        view.findViewById<View>(R.id.btn_rank_rules).setOnClickListener {
            RankRulesDialog().show(childFragmentManager, null)
        }
        pager.adapter = OrderPagerAdapter(this, roomId)
        // true gives page 0 and false gives page 1, which matches the order of the two titles
        // below.
        pager.currentItem = if (isWealth) 0 else 1
        val titles = listOf("财富榜", "魅力榜")
        TabLayoutMediator(tabs, pager, ViewSetupCallback(titles, null, pager, 3)).attach()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only tabs with a custom view are restyled; tabs without one are left as they
                // are.
                tab.customView?.let { applyTabStyle(it, true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let { applyTabStyle(it, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    companion object {
        @JvmStatic
        fun applyTabStyle(root: View, selected: Boolean) {
            val unit = AppViewport.unit(root.resources)
            val textView = root.findViewById<TextView>(R.id.tv_tab)
            // Sizes are raw pixels, 20 or 16 times the viewport unit. For example, a unit of 3
            // gives 60px when selected and 48px when not.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (selected) 20 else 16) * unit)
            textView.setTextColor(Color.WHITE)
            textView.typeface = FontApplier.typefaceFor(if (selected) 700 else 500, false)
            textView.includeFontPadding = false
        }
    }
}
