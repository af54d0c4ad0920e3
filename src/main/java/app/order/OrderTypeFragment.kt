/*
 * Hosts a ViewPager2 of order-status pages under a TabLayout, with titles taken from
 * OrderUtils.statusTabs and pages built by OrderPagerAdapter for the role given in the arguments.
 * After the mediator creates the tabs, each tab gets an inflated TextView chip as its custom view.
 * updateTabStyles repaints every chip as selected or not, and it runs once for position 0 right
 * after setup, next to a GiftTabSelectionListener added to the tabs. When
 * CommonUtils.isSpecialFragment holds, the tabs scroll from the start and the chips get padding
 * and an extra tag background.
 */
package app.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ui.home.GiftTabSelectionListener
import app.util3.CommonUtils
import com.google.android.material.tabs.TabLayout
import app.tabs.TabLayoutMediator
import com.brinobex.voice.R

class OrderTypeFragment : Fragment(R.layout.fragment_order_type) {
    /**
     * Stays "employer" when the argument is missing.
     */
    private var role: String = "employer"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        role = arguments?.getString("role") ?: "employer"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewPager = view.findViewById<ViewPager2>(R.id.vp_order_status)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs_order_status)
        if (CommonUtils.isSpecialFragment(this)) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.tabGravity = TabLayout.GRAVITY_START
        }

        // Each statusTabs entry is cast to a Pair whose second value is the title, and an entry of
        // any other shape throws here; the number of titles sets the tab count.
        val titles = OrderUtils.statusTabs.map { (it as Pair<*, *>).second as String }
        // Keeps every page except the visible one alive, so for example 5 titles give a limit of
        // 4.
        viewPager.offscreenPageLimit = titles.size - 1
        viewPager.isUserInputEnabled = true
        viewPager.adapter = OrderPagerAdapter(this, role)
        // attach creates the tabs from the adapter, so the chip loop must run after it; before
        // attach getTabAt returns null and every index would be skipped.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()

        val inflater = LayoutInflater.from(requireContext())
        for (index in titles.indices) {
            val tabView = tabLayout.getTabAt(index) ?: continue
            // Inflated against tabLayout to get layout params but not attached, because the chip
            // becomes the tab's custom view.
            val chip = (inflater.inflate(R.layout.item_ledger_chip_tab, tabLayout, false) as TextView).apply {
                text = titles[index]
                if (CommonUtils.isSpecialFragment(this@OrderTypeFragment)) {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Converts 12 dp to pixels: at density 2.0 this gives 24 px on each side.
                    val horizontalPadding = (12 * this@OrderTypeFragment.resources.displayMetrics.density).toInt()
                    setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }
            }
            tabView.customView = chip
        }
        // Position 0 is styled as selected right after the listener is added, to match the first
        // tab being selected on start.
        tabLayout.addOnTabSelectedListener(
            GiftTabSelectionListener(
                2,
                tabLayout,
                this
            )
        ); updateTabStyles(tabLayout, this, 0)
    }

    /**
     * Static, taking the fragment for its context and for the special-mode check.
     */
    companion object {
        @JvmStatic
        fun updateTabStyles(
            tabLayout: TabLayout,
            fragment: OrderTypeFragment,
            selectedPosition: Int
        ) {
            for (i in 0 until tabLayout.tabCount) {
                // Tabs without a TextView custom view are skipped.
                val view = tabLayout.getTabAt(i)?.customView as? TextView ?: continue
                // Exactly one chip, the one at selectedPosition, is styled as selected; a position
                // out of range leaves every chip unselected.
                val isSelected = i == selectedPosition
                view.setBackgroundResource(
                    if (isSelected) R.drawable.bg_chip_on else R.drawable.bg_chip_off
                )
                view.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        if (isSelected) R.color.voice_white else R.color.voice_text_secondary
                    )
                )
                // Runs after the regular chip background and colour have been set.
                if (CommonUtils.isSpecialFragment(fragment)) CommonUtils.setTagBackground(view, isSelected)
            }
        }
    }
}
