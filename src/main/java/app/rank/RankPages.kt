/*
 * Binds a design page to one of several rank or level screens according to its serial, wiring that
 * screen's views, clicks and background loads. bindPage switches on the serial. The rank pages
 * embed a RankHostFragment in a freshly built container. The level-detail pages fetch the profile
 * and the level catalogue on the presenter's scope and build a pager with one page per level
 * bucket. The hourly page polls every 30 seconds while resumed, and the app-scoped pages defer to
 * LevelInstructionLoader inside the view lifecycle scope.
 */
package app.rank

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.clicks.ListItemSelectAdapter
import app.dispatch.ItemComparator
import app.home.BannerPageCallback
import app.image.decode.BranchingInvoker
import app.inbox.RoutedClickListener
import app.tornerix.LevelBadgeRenderer
import app.media.OssUrlUtils
import app.profile.FragmentClickListener
import app.ui.common.DispatchingLambda
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.rank.LevelDetailView
import ixnoza.ui.IxnoZaView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.FunctionDelegateObserver

object RankPages {

    /** [bindPage] 处理的设计页 serial。 */
    val SHEET_SERIALS = setOf(13, 14, 57, 59, 60, 61, 62)

    fun bindPage(fragment: DesignPageFragment, root: View, entry: DesignPage) {
        // Serials outside SHEET_SERIALS fall to else and leave root untouched. In each pair
        // (13/14, 59/60, 61/62) the first serial passes wealth = true and the second false.
        when (entry.serial) {
            13 -> showRankFragment(fragment, root, wealth = true)
            14 -> showRankFragment(fragment, root, wealth = false)
            57 -> bindIxnoZa(fragment, root)
            59 -> bindLevelDetail(fragment, root, wealth = true)
            60 -> bindLevelDetail(fragment, root, wealth = false)
            61 -> bindAppScoped(fragment, root, wealth = true)
            62 -> bindAppScoped(fragment, root, wealth = false)
            else -> Unit
        }
    }

    /**
     * 等级说明页绑定：root 必须是 [LevelDetailView]。
     * 先拉个人资料（昵称 + 头像），再拉等级目录并按档位分页。
     */
    fun bindLevelDetail(fragment: DesignPageFragment, root: View, wealth: Boolean) {
        // The cast throws ClassCastException when root is any other view type.
        val sheetView = root as LevelDetailView
        val presenter = RankLevelPresenter(fragment, sheetView, isWealth = wealth)
        sheetView.setStage(wealth)
        // 升级按钮与工具栏说明图标共用同一动作
        val openHelp = BranchingInvoker(24, presenter)
        sheetView.upgrade.setOnClickListener(ActionClickListener(openHelp, 0))
        val helpButton = sheetView.findViewById<ImageView>(R.id.btn_toolbar_end)
        helpButton.setImageResource(R.drawable.ic_w1_059_01)
        // -1 is the ARGB int for opaque white, so the icon is tinted white.
        helpButton.setColorFilter(-1)
        helpButton.contentDescription = presenter.title + "等级说明"
        helpButton.visibility = View.VISIBLE
        helpButton.setOnClickListener(ActionClickListener(openHelp, 1))

        // Rethrowing CancellationException lets scope cancellation end this coroutine. Any other
        // exception, a nonzero code or null data leaves the title and avatar as they were.
        presenter.scope.launch {
            val envelope = runCatching { presenter.api.userApi.myProfile() }
                .onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }.getOrNull()
            val profile = if (envelope != null && envelope.code == 0) envelope.data else null
            if (profile != null) {
                val nickname = profile.nickname
                val avatarUrl = profile.avatarUrl
                val levelView = presenter.levelView
                // A null or blank nickname falls back to the default title.
                levelView.title.text = nickname?.takeIf { !it.isBlank() } ?: "我的等级"
                com.bumptech.glide.c_2.v(levelView.avatar, OssUrlUtils.toFullUrl(avatarUrl), true, 0f, 4)
            }
        }

        // The profile and catalogue launches are independent, so the header and the pages may fill
        // in either order.
        sheetView.showMessage("等级加载中…", null)

        // Any exception, a nonzero code or null data all lead to the retry message below.
        presenter.scope.launch {
            val envelope = runCatching {
                if (presenter.isWealth) {
                    presenter.api.financeApi.wealthLevels()
                } else {
                    presenter.api.financeApi.charmLevels()
                }
            }.getOrNull()
            val data = if (envelope != null && envelope.code == 0) envelope.data else null
            if (data != null) {
                // targetId 为非负整数时优先作为当前等级
                val currentLevel = presenter.fragment.targetId?.toIntOrNull()?.takeIf { it >= 0 }
                    ?: data.currentLevel.coerceAtLeast(0)
                // Keys keep the server's order; a duplicate levelNo keeps its last entry.
                val levelMap = data.levels.associateByTo(LinkedHashMap()) { it.levelNo }
                // 每个档位一页；档位含当前等级时显示当前等级，否则显示档位首个等级
                val groups = (levelMap.keys + currentLevel).sorted()
                    .groupBy { LevelBadgeRenderer.getLevelBucket(it) }
                    .values.toList()
                val pageLevels = groups.map { group ->
                    currentLevel.takeIf { group.contains(it) } ?: group.first()
                }.toCollection(ArrayList())
                // This is never -1, because the group holding currentLevel maps to currentLevel
                // itself.
                val indexOf = pageLevels.indexOf(currentLevel)
                // Demotions apply only to the wealth track and are clamped to 0..70; the other
                // track uses 0.
                val demotions = if (presenter.isWealth) data.levelDemotions.coerceIn(0, 70) else 0
                // The search uses the server's currentLevel, not the targetId override. For
                // example, with currentLevel 5, 2 demotions and a value of 300, level 8 with
                // threshold 500 qualifies and is shown as Lv.6 needing 200.
                val next = data.levels.sortedWith(ItemComparator(20)).firstOrNull {
                    it.levelNo > data.currentLevel + demotions && it.threshold > data.currentValue
                }
                val levelView = presenter.levelView
                levelView.progress.text = if (next != null) {
                    "升到 Lv.${next.levelNo - demotions} 还需 ${next.threshold - data.currentValue}金币"
                } else if (levelMap.isEmpty()) {
                    "当前 Lv.${data.currentLevel}"
                } else {
                    "当前 Lv.${data.currentLevel} · 已达最高档"
                }
                val pager = levelView.pager
                val adapter = ListItemSelectAdapter(pageLevels, presenter.isWealth)
                pager.adapter = adapter
                // Jumps without animation. The page callback is registered only after this jump,
                // so the starting page is rendered by the direct call on the next line.
                pager.setCurrentItem(indexOf, false)
                RankLevelPresenter.showLevelPage(pageLevels, presenter, pager, levelMap, groups, adapter, indexOf)
                pager.registerOnPageChangeCallback(
                    BannerPageCallback(pageLevels, presenter, pager, levelMap, groups, adapter, 1),
                )
            } else {
                // Tapping the message reruns presenter.load.
                presenter.levelView.showMessage("等级加载失败，点击重试", presenter::load)
            }
        }
    }

    fun bindAppScoped(fragment: DesignPageFragment, root: View, wealth: Boolean) {
        // requireActivity throws if the fragment is detached; the cast assumes the app's
        // Application class.
        val app = fragment.requireActivity().application as VoiceApplication
        // Tied to the view lifecycle, so loading is cancelled when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            bindAppScopedSuspend(fragment, root, wealth, app)
        }
    }

    private suspend fun bindAppScopedSuspend(
        fragment: DesignPageFragment,
        root: View,
        wealth: Boolean,
        app: VoiceApplication,
    ) {
        LevelInstructionLoader(fragment, root, wealth, app).load()
    }

    /**
     * 小时榜：进入即加载，RESUMED 期间每 30 秒刷新一次；
     * 刷新按钮、关闭按钮与遮罩各自绑定点击。
     */
    fun bindIxnoZa(
        fragment: DesignPageFragment,
        root: View,
    ) {
        val ixnoZa = IxnoZaView(fragment, root)
        root.findViewById<View>(R.id.hour_rank_refresh).setOnClickListener(
            RoutedClickListener(13, ixnoZa),
        )
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts on each return to RESUMED and is cancelled when the view drops
            // below it. This ends the endless loop on pause and reloads immediately on resume.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                IxnoZaView.loadIxnoZa(ixnoZa)
                while (true) { delay(30_000L); IxnoZaView.loadIxnoZa(ixnoZa) }
            }
        }
        // ?. skips the binding when the layout has no close button or overlay.
        root.findViewById<View>(R.id.btn_close_sheet)?.setOnClickListener(FragmentClickListener(fragment, 6))
        root.findViewById<View>(R.id.overlay_root)?.setOnClickListener(FragmentClickListener(fragment, 7))
    }

    /**
     * 把 [RankHostFragment] 放进 rank_body 下新建的 rank_host 容器，
     * 并在其 ViewModel 提供数据流时订阅。
     */
    fun showRankFragment(fragment: DesignPageFragment, root: View, wealth: Boolean) {
        // 按设计宽度 440 等比缩放
        val scaleV = root.findViewById<View>(R.id.rank_page) ?: root
        val s = scaleV.resources.displayMetrics
        // The ratio is screen width in dp divided by 440. For example, 1080 px at density 2.75 is
        // about 392.7 dp, giving a ratio of about 0.89.
        val ratio = s.widthPixels / (s.density * 440f)
        app.moment.comment.MomentUtils.scaleViewTree(scaleV, ratio)
        root.findViewById<View>(R.id.rank_top_bar)?.visibility = View.GONE
        // Without rank_body, nothing is embedded and no observer is set.
        val rankBody = root.findViewById<ViewGroup>(R.id.rank_body) ?: return
        // Clearing first means a repeated bind still leaves a single rank_host.
        rankBody.removeAllViews()
        val host = FrameLayout(fragment.requireContext()).apply {
            id = R.id.rank_host
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
        rankBody.addView(host)

        // A null or blank targetId adds no room_id argument.
        val room = fragment.targetId?.takeIf { !it.isBlank() }
        val childFm = fragment.childFragmentManager
        val rankHost = RankHostFragment()
        rankHost.arguments = Bundle().apply {
            putBoolean("wealth", wealth)
            if (room != null && !room.isBlank()) {
                putString("room_id", room)
            }
        }
        // commitNow runs the transaction immediately, which the findFragmentById lookup on the
        // next line depends on.
        childFm.beginTransaction()
            .replace(R.id.rank_host, rankHost)
            .commitNow()
        val hostFrag = childFm.findFragmentById(R.id.rank_host) as? RankHostFragment ?: return

        // A null state means nothing is observed. The observer is bound to the view lifecycle and
        // is removed when the view is destroyed.
        hostFrag.viewModel.state?.observe(
            fragment.viewLifecycleOwner,
            FunctionDelegateObserver(DispatchingLambda(16, root, fragment), 2),
        )
    }

    /** 返回：有回退栈则退栈；否则 MainActivity 交给返回分发器，其他 activity 直接 finish。 */
    @JvmStatic
    fun handleBack(fragment: DesignPageFragment) {
        // The parent manager is checked, since that is the one holding this page.
        val fm = fragment.parentFragmentManager
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else if (fragment.requireActivity() is MainActivity) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            fragment.requireActivity().finish()
        }
    }
}
