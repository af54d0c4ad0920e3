/*
 * Provides one click listener class for many screens. It branches on kind, casts target to the
 * type that branch expects and applies position to it: selecting a tier, tab, skill, tag,
 * template, duration or wheel draw, opening a DisableMessageDialog, or passing the index to a
 * callback. Target and kind must match, because a mismatched pair throws ClassCastException only
 * when the click happens. All three values are fixed at construction, so each clickable item needs
 * its own instance.
 */
package app.charge

import aiagent.TaskCallback
import anchor.AnchorUserCallback
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.gift.video.GiftVideoController
import app.guide.PagerBinding
import app.live.sync.SeatActionHandler
import app.live2.LiveStreamManager
import app.luckywheel.LuckyWheelView
import app.order.OrderCreateDialog
import app.order.OrderTabHolder
import app.profile.MineTabController
import app.profile.TagPickerSheet
import app.ranges.VoiceUtils
import app.talent.TalentGrowthPanel
import app.template.TemplateListHolder
import app.template.TemplatePickItem
import app.lantaren.pk.PkDurationSheet
import audience.UserListHolder
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorTopRightView
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.LuckyWheelCatalogDto
import com.brinobex.voice.core.network.TalentSkillPriceView
import com.brinobex.voice.ui.guild.GuildPeopleActivity
import app.dialog.DisableMessageDialog
import kotlinx.coroutines.flow.MutableStateFlow
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import ui.home.MultiTypeRecyclerAdapter

/**
 * position is the index applied on click; kind selects the branch, and any kind outside 0 to 12
 * falls through to the SeatActionHandler branch.
 */
class ViewClickListener(val target: Any, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val i = position
        val e = target
        when (kind) {
            0 -> {
                e as FirstChargeView
                // Tapping the tier that is already selected does nothing, so updateViews runs only
                // on a real change.
                if (e.selectedTier != i) {
                    e.selectedTier = i
                    e.updateViews(true)
                }
            }
            1 -> {
                val c = e as GiftVideoController
                c.selectTab(i)
                val category = (c.tertiary as List<GiftCategory>).getOrNull(i) as GiftCategory?
                val cache = c.cache as TaskCallback?
                if (cache != null) {
                    // The pager follows the tab with a smooth scroll only when cache is non-null;
                    // the tab itself is selected either way.
                    val pager = (cache.target as PagerBinding).pager as ViewPager2?
                    pager?.setCurrentItem(i, true)
                }
            }
            2 -> {
                val dv = GuildPeopleActivity.defaultTab
                e as GuildPeopleActivity
                e.selectTab(i)
            }
            3 -> {
                e as OrderCreateDialog
                val skill = e.skills.get(i)
                e.selectedSkill = skill as TalentSkillPriceView

                // refreshPrice runs only after selectedSkill is set, so it sees the new choice.
                e.refreshPrice()
            }
            4 -> {
                e as OrderTabHolder
                e.pager.setCurrentItem(i, true)
            }
            5 -> {
                e as MineTabController
                val motionEnabled = ContentMotion.enabled(e.root.context)
                val pager = e.pager

                // ViewPager's own setCurrentItem: a pending populate is dropped and the pager moves,
                // smoothly only when motion is enabled.
                pager.setCurrentItem(i, motionEnabled)
            }
            6 -> {
                e as TagPickerSheet
                // An out-of-range position is ignored instead of throwing.
                if (i !in 0..<e.tags.size) return
                val tag = e.tags.get(i) as String
                // Tapping a selected tag removes it. An unselected tag is added only while fewer
                // than maxCount are selected: with maxCount 3 and three selected, a fourth tap
                // shows the toast and returns before any restyling.
                if (tag in e.selected) {
                    e.selected.remove(tag)
                } else if (e.selected.size >= e.maxCount) {
                    AppToast.show("最多选择 ${e.maxCount} 个标签")
                    return
                } else {
                    e.selected.add(tag)
                }
                // Both the removal path and the add path end here, so the chip styles and the
                // count always match selected.
                e.refreshChipStyles()
                e.updateCount()
            }
            7 -> {
                e as TalentGrowthPanel
                // The index goes to the onBenefit callback unchanged.
                e.onBenefit.invoke(i)
            }
            8 -> {
                e as MultiTypeRecyclerAdapter
                // Kinds 8 and 9 differ only in the flow they write and the template that triggers
                // the warning; this branch writes primaryTemplateId and checks
                // VERTICAL_DYNAMIC_FLOAT.
                val templatePickItem = (e.action as List<*>).get(i) as TemplatePickItem
                val holder = e.myId
                holder as TemplateListHolder
                val owner = holder.owner
                val stateFlow = owner.store.userState.primaryTemplateId as MutableStateFlow<Any?>
                stateFlow.value = templatePickItem.id
                // The whole list is redrawn, so both the old selection and the new one update.
                holder.recyclerView.adapter?.notifyDataSetChanged()
                val coreView = owner.coreView
                // 0.5625 equals 9/16. A 1080×1920 view gives exactly 0.5625 and no toast, while
                // 1080×1080 gives 1.0 and shows the warning. A zero height gives Infinity, which
                // warns, or NaN for 0/0, which does not.
                val aspectRatio = (coreView.width.toDouble() / coreView.height).toDouble()
                if (templatePickItem == TemplatePickItem.VERTICAL_DYNAMIC_FLOAT && aspectRatio > 0.5625) {
                    val atomicToast = AtomicToast
                    val style = AtomicToast.Style.WARNING
                    val textRes = R.string.common_template_601_ui_exception_toast
                    atomicToast.show(owner.context, owner.context.getString(textRes), style)
                }
            }
            9 -> {
                e as MultiTypeRecyclerAdapter
                val templatePickItem = (e.action as List<*>).get(i) as TemplatePickItem
                val holder = e.myId
                holder as TemplateListHolder
                val owner = holder.owner
                // Same steps as kind 8, but this branch writes secondaryTemplateId and warns for
                // VERTICAL_DYNAMIC_FLOAT_CO_HOST.
                val stateFlow = owner.store.userState.secondaryTemplateId as MutableStateFlow<Any?>
                stateFlow.value = templatePickItem.id
                holder.recyclerView.adapter?.notifyDataSetChanged()
                val coreView = owner.coreView
                val aspectRatio = (coreView.width.toDouble() / coreView.height).toDouble()
                if (templatePickItem == TemplatePickItem.VERTICAL_DYNAMIC_FLOAT_CO_HOST && aspectRatio > 0.5625) {
                    val atomicToast = AtomicToast
                    val style = AtomicToast.Style.WARNING
                    val textRes = R.string.common_template_601_ui_exception_toast
                    atomicToast.show(owner.context, owner.context.getString(textRes), style)
                }
            }
            10 -> {
                e as UserListHolder
                val callback = e.callback
                // Without a callback the click does nothing. With one, the clicked user's info and
                // the callback's manager open the dialog in the anchor view's context.
                if (callback != null) {
                    val info = e.users.get(i) as LiveUserInfo
                    val handler = callback as AnchorUserCallback
                    val context = (handler.anchorView as AnchorTopRightView).context
                    val manager = handler.manager as LiveStreamManager
                    DisableMessageDialog(context, manager, info).show()
                }
            }
            11 -> {
                e as PkDurationSheet
                // getOptionWithOffset receives position together with the current durationId and
                // the duration list; a null result leaves both the selection and the text
                // unchanged.
                val option = VoiceUtils.getOptionWithOffset(i, e.durationId, e.durations)
                if (option != null) {
                    e.durationId = option.id
                    e.refreshDurationText()
                }
            }
            12 -> {
                e as LuckyWheelView
                // A draw goes ahead only when the catalog is enabled and can draw and the wheel is
                // neither busy nor showing an error. Otherwise the click is ignored, and a null
                // onDraw also skips the call.
                val dto = if (e.catalog?.enabled == true && e.catalog?.canDraw == true && !e.busy && !e.errorShown) {
                    e.catalog as LuckyWheelCatalogDto
                } else null
                if (dto != null) e.onDraw?.invoke(i, dto)
            }
            else -> {
                // Every kind not matched above lands here and passes the index to the handler's
                // invoke.
                e as SeatActionHandler
                e.invoke(i)
            }
        }
    }
}
