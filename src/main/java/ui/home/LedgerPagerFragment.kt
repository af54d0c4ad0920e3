/*
 * Hosts a secondary tab bar over a ViewPager2 for either the gift ledger or the finance ledger,
 * chosen by the kind argument. onViewCreated picks the matching title and key arrays, builds the
 * pager adapter, attaches the tabs to the pager, then gives each tab an inflated chip TextView.
 * Chip colours and backgrounds come from highlightTab, first for tab 0 and then through the
 * selection listener. When CommonUtils.isSpecialFragment is true, tabs scroll from the start and
 * chips get wrap-content width, extra padding and tag backgrounds.
 */
package ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.util3.CommonUtils
import com.google.android.material.tabs.TabLayout
import app.tabs.TabLayoutMediator
import com.brinobex.voice.R
import app.gift.video.InsetsListener

class LedgerPagerFragment : Fragment() {

    /**
     * Any value other than KIND_FINANCE, including the default KIND_GIFT, selects the gift tabs
     * and keys.
     */
    @JvmField var kind: Int = KIND_GIFT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        kind = requireArguments().getInt(ARG_KIND, KIND_GIFT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_ledger_section, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabs = view.findViewById<TabLayout>(R.id.tabs_ledger_secondary)
        if (CommonUtils.isSpecialFragment(this)) {
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
            tabs.tabGravity = TabLayout.GRAVITY_START
        }
        val pager = view.findViewById<ViewPager2>(R.id.pager_ledger_secondary)
        val titles = if (kind == KIND_FINANCE) ledgerTabTitles else giftTabTitles
        val keys = if (kind == KIND_FINANCE) ledgerTabKeys else giftTabKeys
        // With three titles the limit is 2, so all pages stay attached while switching between
        // tabs.
        pager.offscreenPageLimit = titles.size - 1
        pager.isUserInputEnabled = true
        val adapter = RoomPagerAdapter(this, titles, keys)
        pager.adapter = adapter
        TabLayoutMediator(tabs, pager, InsetsListener(5, titles)).attach()
        val inflater = LayoutInflater.from(requireContext())
        // 1) Custom chip view for each tab
        for (i in titles.indices) {
            // A null tab at this index is skipped and keeps no chip, so highlightTab also ignores
            // it.
            val tab = tabs.getTabAt(i) ?: continue
            val chip = inflater.inflate(R.layout.item_ledger_chip_tab, tabs, false) as TextView
            chip.text = titles[i]
            if (CommonUtils.isSpecialFragment(this)) {
                chip.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // 12 dp in pixels, e.g. 36 px at a density of 3.0; toInt truncates any fraction.
                val padPx = (12 * resources.displayMetrics.density).toInt()
                chip.setPadding(padPx, 0, padPx, 0)
            }
            tab.customView = chip
        }
        // 2) Listen for tab changes
        tabs.addOnTabSelectedListener(GiftTabSelectionListener(1, tabs, this))
        // Tab 0 is styled as active at start, since no selection event has styled the chips yet.
        highlightTab(tabs, this, 0)
    }


    companion object {
        const val KIND_GIFT = 0
        const val KIND_FINANCE = 1
        const val ARG_KIND = "kind"

        // Tab titles for the gift ledger
        val giftTabTitles = arrayOf(
            "全部",        // all
            "收到礼物",    // received
            "送出礼物"     // sent
        )

        // Keys handed to the pager adapter for each gift tab
        val giftTabKeys = arrayOf(
            "all",
            "received",
            "sent",
        )

        // Tab titles for the finance ledger
        val ledgerTabTitles = arrayOf(
            "全部",        // all
            "收入",    // credit
            "支出"     // expense
        )

        // Keys handed to the pager adapter for each finance tab
        val ledgerTabKeys = arrayOf(
            "all",
            "credit",
            "expense",
        )
        /**
         * Styles every tab whose custom view is a TextView: the tab at activeIndex gets the on
         * background and white text, all others the off background and secondary text colour. An
         * activeIndex outside the tab range leaves every chip off.
         */
        @JvmStatic
        fun highlightTab(tabLayout: com.google.android.material.tabs.TabLayout, fragment: LedgerPagerFragment, activeIndex: Int) {
            for (idx in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(idx)
                val view = tab?.customView as? TextView ?: continue
                val active = idx == activeIndex
                view.setBackgroundResource(if (active) R.drawable.bg_chip_on else R.drawable.bg_chip_off)
                view.setTextColor(ContextCompat.getColor(fragment.requireContext(), if (active) R.color.voice_white else R.color.voice_text_secondary))
                if (CommonUtils.isSpecialFragment(fragment)) {
                    CommonUtils.setTagBackground(view, active)
                }
            }
        }
    }
}
