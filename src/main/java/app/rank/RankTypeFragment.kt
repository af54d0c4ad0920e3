/*
 * Shows day, week and month tabs above a ViewPager2 of rank lists. onCreate reads wealth and an
 * optional room id from the arguments. onViewCreated scales the layout, hands both values to
 * RankPagerAdapter, links the tabs to the pager through TabLayoutMediator, and styles the tabs.
 */
package app.rank

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.home.SceneDrawable
import app.order.TabTextConfigurator
import tabs.TabSelectListener
import com.google.android.material.tabs.TabLayout
import app.tabs.TabLayoutMediator
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R

/**
 * 榜单页：日榜/周榜/月榜 tab + ViewPager2。
 * 参数："wealth"（默认 true）与可选的 "room_id"。
 */
class RankTypeFragment : Fragment(R.layout.fragment_rank_type) {

    var wealth: Boolean = true
    var roomId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give true.
        wealth = arguments?.getBoolean("wealth", true) ?: true
        // A blank room id is stored as null.
        roomId = arguments?.getString("room_id")?.takeIf { !it.isBlank() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 按设计宽度 440 等比缩放
        app.moment.comment.MomentUtils.scaleViewTree(view, view.resources.displayMetrics.widthPixels / (view.resources.displayMetrics.density * 440f))
        val pager = view.findViewById<ViewPager2>(R.id.rank_type_viewpager)
        val tabs = view.findViewById<TabLayout>(R.id.rank_type_tabs)

        pager.adapter = RankPagerAdapter(this, wealth, roomId)
        val titles = listOf("日榜", "周榜", "月榜")
        // attach creates the tabs, so the loop below must run after it to see them.
        TabLayoutMediator(tabs, pager, TabTextConfigurator(1, ArrayList(titles))).attach()
        // 当前页的 tab 加选中背景，所有 tab 文字按视口单位缩放
        val initial = pager.currentItem
        val unit = AppViewport.unit(tabs.resources)
        for (i in 0 until tabs.tabCount) {
            // Missing tab slots are skipped.
            val tab = tabs.getTabAt(i) ?: continue
            tab.view.background = if (i == initial) SceneDrawable(3) else null
            app.util2.AppUtils.scaleTextViews(tab.view, unit)
        }
        // Only the initial background is set above; later selections go to this listener.
        tabs.addOnTabSelectedListener(TabSelectListener(7, tabs))
    }
}
