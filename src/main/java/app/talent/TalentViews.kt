/*
 * Wires the talent and companion design pages to their views. bind picks a branch by the page's
 * serial and attaches click actions, inset handling and lifecycle observers to the inflated view,
 * then starts data loads as coroutines in the fragment's view lifecycle scope. On the companion
 * list page (151), the skill, gender, sort and keyword filters and the running load Job live in
 * Ref holders. The chip and tab listeners, the reload callback and the loaders all share these
 * holders, so each of them reads the latest selection. loadCompanions cancels the old Job before
 * starting a new one, and the render, selectTab and refreshFilterChips helpers redraw tabs, cards
 * and chips from that state.
 */
package app.talent

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.CompanionRow
import com.brinobex.voice.core.network.SkillDictionaryView
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.guide.BoolCallback as AcceptingToggleAction
import app.guild.GuildActionFunction as GreetingRetryAction
import app.guild.MultiActionClickListener as VoicePlayClick
import ui.home.DesignPageFragment
import ui.home.PageAction
import app.ui.ActionClickListener as LevelPickClick
import app.ui.PopTip
import app.app.talent.GreetingSaveAction
import app.gift.video.InsetsListener as ConsumeInsetsListener
import app.talent.greeting.GreetingLoader
import media.VoiceRecordClick
import app.order.StatusBarStyleObserver
import app.realname.ReportActionClick as PageClickAction
import app.actions.FallbackClickListener as TargetClickAction
import recording.RecordResultCallback
import retry.RetryLoadAction
import rooms.RoomListBinder
import app.share.NotificationActionHandler as SkillSelectAction
import app.ui.action.CallbackAction as RecordTimeCallback
import app.media.AudioPlayerRecorder
import app.login.LoginClickListener as PricePickClick
import widgets.ToolbarInsetsListener
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.BooleanRef
import app.talent.CompanionClickListener as CompanionCardClick
import app.talent.WindowStyleObserver as TalentPageObserver
import app.talent.SkillManageView as TalentSkillsView
import app.talent.GreetingEditorView as TalentGreetingView
import app.talent.SkillSubmitClickListener as SkillApplySubmit
import app.talent.DialogDismissObserver as VoiceRecorderObserver
import app.talent.CounterTextWatcher as IntroCountWatcher
import app.talent.FilterOptionClickListener as CompanionFilterClick
import app.talent.RefreshCallback as CompanionReload
import app.talent.InvokeObserver as ResumeActionObserver
import app.talent.ClickHandler as PageActionClick

class TalentViews {
    companion object {
        /** 由这里手写接线的设计页 serial。 */
        @JvmField
        val pageSerials: Set<Int> = setOf(15, 16, 17, 22, 23, 81, 89, 102, 145, 146, 147, 148, 151)

        /** 陪玩页顶部的技能页签：每个技能一个文字页签，点击后切换筛选。 */
        @JvmStatic
        fun renderSkillTabs(
            tabs: LinearLayout,
            density: Float,
            skillRef: Ref.ObjectRef<String?>,
            jobRef: Ref.ObjectRef<Job?>,
            fragment: DesignPageFragment,
            application: VoiceApplication,
            genderRef: Ref.ObjectRef<String?>,
            sortRef: Ref.ObjectRef<String?>,
            keywordRef: Ref.ObjectRef<String?>,
            cards: LinearLayout,
            dictionary: SkillDictionaryView,
        ) {
            // Clearing first means a second call replaces the tabs rather than adding more;
            // selectTab relies on every child here being one of these TextViews.
            tabs.removeAllViews()
            // Tabs follow the order of dictionary.skills; an empty list leaves the row empty.
            dictionary.skills.forEachIndexed { index, meta ->
                val tab = TextView(tabs.context)
                tab.text = meta.name
                tab.textSize = 14.0f
                tab.includeFontPadding = false
                // Density converts dp to pixels; at density 3.0 the vertical padding is 12 px and
                // the start margin between tabs is 72 px.
                val padding = (4 * density).toInt()
                tab.setPadding(0, padding, 0, padding)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // Only tabs after the first get a start margin, so the row starts flush with its
                // container.
                if (index > 0) {
                    params.marginStart = (24 * density).toInt()
                }
                tabs.addView(tab, params)
                // Each tab's listener gets the same filter Refs, job holder and cards container
                // that bind gives the chips, so tabs and chips work on one shared filter state.
                tab.setOnClickListener(
                    CompanionFilterClick(
                        skillRef, meta, tab, tabs, jobRef, fragment, application,
                        genderRef, sortRef, keywordRef, cards, density,
                    )
                )
            }
        }

        /** 陪玩卡片列表；空列表时显示提示文案。 */
        @JvmStatic
        fun renderCompanions(density: Float, cards: LinearLayout, fragment: Fragment, rows: List<CompanionRow>) {
            // Each call redraws the whole list from rows, discarding cards from any earlier call.
            cards.removeAllViews()
            // An empty result shows a single centered hint text in place of cards.
            if (rows.isEmpty()) {
                val empty = TextView(cards.context)
                empty.text = "\u6682\u65e0\u76f8\u5173\u8fbe\u4eba\uff0c\u6362\u4e2a\u6761\u4ef6\u8bd5\u8bd5"
                empty.setTextColor(cards.context.resources.getColor(R.color.voice_text_hint, null))
                empty.textSize = 14.0f
                empty.gravity = Gravity.CENTER
                // At density 2.0 the hint has 72 px of padding above and below.
                val padding = (36 * density).toInt()
                empty.setPadding(0, padding, 0, padding)
                cards.addView(
                    empty,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                )
            } else {
                val inflater = LayoutInflater.from(cards.context)
                for (row in rows) {
                    // attachToRoot is false, so cards only supplies layout params; the item is
                    // added explicitly at the end of the loop.
                    val item = inflater.inflate(R.layout.item_w5_companion, cards, false)
                    val nicknameView = item.findViewById<TextView>(R.id.tv_nickname)
                    // A null or blank nickname falls back to a fixed default label.
                    nicknameView.text = row.nickname?.takeUnless { it.isBlank() } ?: "\u8fbe\u4eba"
                    val avatar = item.findViewById<ImageView>(R.id.iv_avatar)
                    com.bumptech.glide.c_2.v(avatar, row.avatarUrl, true, 0.0f, 4)
                    val genderView = item.findViewById<ImageView>(R.id.iv_gender)
                    // Only the exact strings "male" and "female" get an icon; any other value,
                    // null included, hides the gender view.
                    when (row.gender) {
                        "male" -> genderView.setImageResource(R.drawable.ic_common_male)
                        "female" -> genderView.setImageResource(R.drawable.ic_common_female)
                        else -> genderView.visibility = View.GONE
                    }
                    // The single online flag drives the row background, the dot background, and
                    // the status text and its color together.
                    val online = row.online
                    item.findViewById<View>(R.id.row_online)
                        .setBackgroundResource(
                            if (online) R.drawable.bg_w5_companion_online else R.drawable.bg_w5_companion_offline
                        )
                    item.findViewById<View>(R.id.dot_online)
                        .setBackgroundResource(if (online) R.drawable.bg_w5_dot_on else R.drawable.bg_w5_dot_off)
                    val onlineView = item.findViewById<TextView>(R.id.tv_online)
                    onlineView.text = if (online) "\u5728\u7ebf" else "\u79bb\u7ebf"
                    onlineView.setTextColor(
                        item.resources.getColor(
                            if (online) R.color.voice_companion_online else R.color.voice_text_secondary,
                            null,
                        )
                    )
                    val tagRow = item.findViewById<LinearLayout>(R.id.row_tags)
                    // 最多展示前 3 个技能标签
                    val tags = row.skills.take(3)
                    if (tags.isEmpty()) {
                        tagRow.visibility = View.GONE
                    } else {
                        tagRow.visibility = View.VISIBLE
                        // At density 2.0 each tag is 34 px tall, with 16 px side padding and a 10
                        // px gap between tags.
                        val tagHeight = (17 * density).toInt()
                        val tagPadding = (8 * density).toInt()
                        val tagGap = (5 * density).toInt()
                        tags.forEachIndexed { index, tag ->
                            val tagView = TextView(tagRow.context)
                            // Each skill name is shown with a leading '#'.
                            tagView.text = "#$tag"
                            tagView.setTextColor(tagRow.context.getColor(R.color.voice_companion_tag))
                            tagView.textSize = 10.0f
                            tagView.includeFontPadding = false
                            tagView.gravity = Gravity.CENTER
                            tagView.setBackgroundResource(R.drawable.bg_w5_companion_tag)
                            tagView.setPadding(tagPadding, 0, tagPadding, 0)
                            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight)
                            if (index > 0) {
                                params.marginStart = tagGap
                            }
                            tagRow.addView(tagView, params)
                        }
                    }
                    val bioView = item.findViewById<TextView>(R.id.tv_bio)
                    // A blank bio counts as missing and hides the view; otherwise the view shows
                    // the bio after a fixed prefix.
                    val bio = row.bio?.takeUnless { it.isBlank() }
                    if (bio == null) {
                        bioView.visibility = View.GONE
                    } else {
                        bioView.visibility = View.VISIBLE
                        bioView.text = "\u4e2a\u6027\u7b7e\u540d\uff1a" + bio
                    }
                    val priceView = item.findViewById<TextView>(R.id.tv_price)
                    val priceCoin = row.priceCoin
                    // Only a positive price is formatted; null, zero or negative values show the
                    // placeholder text in the hint color at 12sp.
                    if (priceCoin != null && priceCoin > 0L) {
                        // amount.length marks where the number ends. For priceCoin 120, amount is
                        // "120", so characters 0 to 3 get bold at 18dp and the rest gets 12dp. The
                        // spans assume the joined text starts with amount.
                        val amount = priceCoin.toString()
                        val price = SpannableString(
                            com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(amount, "\u91d1\u5e01/\u5c40")
                        )
                        val priceColor = item.resources.getColor(R.color.voice_companion_price, null)
                        // 金额加粗放大，单位保持小号
                        price.setSpan(ForegroundColorSpan(priceColor), 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        price.setSpan(StyleSpan(Typeface.BOLD), 0, amount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // With dip set to true, the sizes 18 and 12 are in dp, not pixels.
                        price.setSpan(AbsoluteSizeSpan(18, true), 0, amount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        price.setSpan(
                            AbsoluteSizeSpan(12, true),
                            amount.length,
                            price.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        priceView.text = price
                    } else {
                        priceView.text = "\u4ef7\u683c\u5f85\u5b9a"
                        priceView.setTextColor(item.resources.getColor(R.color.voice_text_hint, null))
                        priceView.textSize = 12.0f
                    }
                    // The card body and the order button use the same listener class, told apart
                    // by the last argument, 0 or 1.
                    item.findViewById<View>(R.id.card_root).setOnClickListener(CompanionCardClick(row, fragment, 0))
                    item.findViewById<View>(R.id.btn_order).setOnClickListener(CompanionCardClick(row, fragment, 1))
                    // The item keeps the layout params it got from inflating against cards.
                    cards.addView(item)
                }
            }
        }

        /** 按设计页 serial 为对应布局接线。 */
        @JvmStatic
        fun bind(fragment: DesignPageFragment, view: View, page: DesignPage) {
            // Serials without a branch fall into the empty else and leave the view as inflated.
            when (page.serial) {
                22 -> {
                    // Every lookup is null-safe, so a layout that lacks a view simply skips that
                    // step.
                    view.findViewById<View>(R.id.btn_grab)?.visibility = View.GONE
                    view.findViewById<View>(R.id.btn_gift)?.setOnClickListener(PageClickAction(fragment, 21))
                    view.findViewById<View>(R.id.btn_find_seat)?.setOnClickListener(PageClickAction(fragment, 22))
                    view.findViewById<View>(R.id.btn_online)?.setOnClickListener(PageClickAction(fragment, 23))
                }
                23 -> {
                    bindClose(fragment, view)
                    // If getSelfInfo throws, info is null, so the nickname gets the default text
                    // and the avatar call receives a null URL.
                    val info = runCatching { TUIRoomEngine.getSelfInfo() }.getOrNull()
                    view.findViewById<TextView>(R.id.tv_nickname)?.text =
                        info?.userName?.takeUnless { it.isBlank() } ?: "\u7528\u6237\u6635\u79f0"
                    view.findViewById<ImageView>(R.id.iv_avatar)?.let { avatar ->
                        com.bumptech.glide.c_2.v(avatar, info?.avatarUrl, true, 0.0f, 4)
                    }
                    view.findViewById<View>(R.id.btn_apply)?.setOnClickListener(PageClickAction(fragment, 17))
                }
                // Serials 81 and 16 bind the same list type with the same empty text.
                81 -> RoomListBinder.bind(fragment, view, "companion", "\u6682\u65e0\u966a\u73a9\u623f\u95f4")
                89 -> {
                    // A blank targetId becomes null before it reaches the actions.
                    val targetId = fragment.targetId?.takeUnless { it.isBlank() }
                    // The send listener is kept in a variable because the gift button's handler
                    // also receives it.
                    val send = TargetClickAction(targetId, fragment, 2)
                    view.findViewById<View>(R.id.btn_send)?.setOnClickListener(send)
                    view.findViewById<View>(R.id.btn_apply)?.setOnClickListener(TargetClickAction(targetId, fragment, 3))
                    view.findViewById<View>(R.id.btn_gift)?.setOnClickListener(PageActionClick(targetId, fragment, send, 1))
                }
                102 -> {
                    bindClose(fragment, view)
                    view.findViewById<View>(R.id.btn_dialog_cancel)?.setOnClickListener(PageClickAction(fragment, 15))
                    view.findViewById<View>(R.id.btn_submit)?.setOnClickListener(PageClickAction(fragment, 16))
                }
                151 -> {
                    // The cast assumes the application is a VoiceApplication; any other type
                    // throws ClassCastException here.
                    val application = fragment.requireActivity().application as VoiceApplication
                    val density = view.resources.displayMetrics.density
                    // If any of these five views is missing, bind returns before any listener is
                    // attached; the title and the search row are optional.
                    val gameTabs = view.findViewById<LinearLayout>(R.id.tabs_game) ?: return
                    val cards = view.findViewById<LinearLayout>(R.id.list_cards) ?: return
                    val maleChip = view.findViewById<View>(R.id.chip_male) ?: return
                    val femaleChip = view.findViewById<View>(R.id.chip_female) ?: return
                    val priceChip = view.findViewById<TextView>(R.id.chip_price) ?: return
                    view.findViewById<TextView>(R.id.tv_page_title)?.text = "\u966a\u73a9"
                    val keywordRef = Ref.ObjectRef<String?>()
                    // 重新加载列表的回调，列表控件就绪后再替换成真正的实现
                    val reloadRef = Ref.ObjectRef<() -> Any?>()
                    // The search listener holds the Ref, not the function, so the real callback
                    // assigned further down takes effect without registering again.
                    reloadRef.element = NoOpAction.noOpStep0
                    view.findViewById<View>(R.id.row_search)
                        ?.setOnClickListener(PageActionClick(fragment, keywordRef, reloadRef, 2))
                    val activity = fragment.requireActivity()
                    val decorView = activity.window.decorView
                    // The status bar height comes from the decor view's root insets; if they are
                    // not yet available, the height is 0.
                    val statusBarTop = ViewCompat.getRootWindowInsets(decorView)
                        ?.getInsets(WindowInsetsCompat.Type.statusBars())
                        ?.top ?: 0
                    // The root's top padding is zeroed and the header content is padded by the
                    // status bar height instead, so the header background reaches under the status
                    // bar while its content sits below it.
                    view.setPadding(view.paddingLeft, 0, view.paddingRight, view.paddingBottom)
                    ViewCompat.setOnApplyWindowInsetsListener(view, ConsumeInsetsListener(25))
                    view.findViewById<View>(R.id.ll_header_content)?.setPadding(0, statusBarTop, 0, 0)
                    // Requesting insets makes the listener just set run on the next inset
                    // dispatch.
                    ViewCompat.requestApplyInsets(view)
                    // The Refs start out null: no skill, gender or sort filter, and no load
                    // running.
                    val skillRef = Ref.ObjectRef<String?>()
                    val genderRef = Ref.ObjectRef<String?>()
                    val sortRef = Ref.ObjectRef<String?>()
                    val jobRef = Ref.ObjectRef<Job?>()
                    // The reload callback gets the same Refs, fragment and cards as the chips and
                    // loaders, so a search reload uses the current filters.
                    reloadRef.element = CompanionReload(
                        jobRef, fragment, application, skillRef, genderRef, sortRef, keywordRef, cards, density,
                    )
                    // The male and female chips share one listener class, told apart by index 0 or
                    // 1, and both get all three chips so either can restyle the others.
                    maleChip.setOnClickListener(
                        CompanionFilterClick(
                            density, 0, fragment, genderRef, sortRef, jobRef, skillRef, keywordRef,
                            maleChip, femaleChip, cards, priceChip, application,
                        )
                    )
                    femaleChip.setOnClickListener(
                        CompanionFilterClick(
                            density, 1, fragment, genderRef, sortRef, jobRef, skillRef, keywordRef,
                            maleChip, femaleChip, cards, priceChip, application,
                        )
                    )
                    // The price chip's listener gets the same Refs, plus both gender chips, so
                    // changing the sort can refresh every chip.
                    priceChip.setOnClickListener(
                        CompanionFilterClick(
                            priceChip, sortRef, maleChip, genderRef, femaleChip, jobRef, fragment,
                            application, skillRef, keywordRef, cards, density,
                        )
                    )
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    // The dictionary load runs in the view lifecycle scope, so it is cancelled if
                    // the view is destroyed. It receives everything renderSkillTabs and the filter
                    // listeners need.
                    viewLifecycleOwner.lifecycleScope.launch(
                        block = { LoadSkillDictionary(
                            application, skillRef, gameTabs, density, jobRef, fragment, genderRef, sortRef,
                            keywordRef, cards, maleChip, femaleChip, priceChip,
                        ) }
                    )
                }
                15 -> RoomListBinder.bind(fragment, view, "recommend", "\u6682\u65e0\u63a8\u8350\u623f\u95f4")
                16 -> RoomListBinder.bind(fragment, view, "companion", "\u6682\u65e0\u966a\u73a9\u623f\u95f4")
                17 -> {
                    bindClose(fragment, view)
                    view.findViewById<View>(R.id.btn_apply)?.setOnClickListener(PageClickAction(fragment, 14))
                }
                145 -> {
                    // The newer TalentCenterView exposes callback properties, which are set
                    // directly; other view types go through the older wiring below.
                    if (view is TalentCenterView) {
                        val application = fragment.requireActivity().application as VoiceApplication
                        // The retry action and the lifecycle observer share retryState, so both
                        // read and write the same flag.
                        val retryState = BooleanRef()
                        view.onBack = PageAction(fragment, 14)
                        view.onLevels = PageAction(fragment, 15)
                        view.onSkills = PageAction(fragment, 16)
                        view.onProfile = PageAction(fragment, 17)
                        view.onOrders = PageAction(fragment, 18)
                        view.onGreeting = PageAction(fragment, 19)
                        view.onHelp = PageAction(fragment, 20)
                        view.onSkill = SkillSelectAction(fragment, 11)
                        view.onRetry = RetryLoadAction(10, retryState, fragment, application, view)
                        view.onAccepting = AcceptingToggleAction(view, fragment, application, 11)
                        // The observer is added to the view lifecycle, so it is tied to this view
                        // instance and not to the fragment.
                        fragment.viewLifecycleOwner.lifecycle
                            .addObserver(TalentPageObserver(fragment, retryState, application, view, 1))
                    } else {
                        // 旧版布局：自行处理状态栏留白与各入口行
                        val toolbarSlot = view.findViewById<View>(R.id.talent_toolbar_slot)
                        val statusBarAction = PageAction(fragment, 21)
                        // The status bar action runs once now and is also handed to
                        // ResumeActionObserver.
                        statusBarAction.invoke()
                        // Turning off fitsSystemWindows stops the view from applying default
                        // system padding, so only the listener set next handles insets.
                        view.fitsSystemWindows = false
                        ViewCompat.setOnApplyWindowInsetsListener(view, ToolbarInsetsListener(toolbarSlot, 3))
                        ViewCompat.requestApplyInsets(view)
                        fragment.viewLifecycleOwner.lifecycle.addObserver(ResumeActionObserver(statusBarAction, 1))
                        view.findViewById<View>(R.id.row_skills)?.setOnClickListener(PageClickAction(fragment, 13))
                        view.findViewById<View>(R.id.row_hello)?.setOnClickListener(PageClickAction(fragment, 19))
                        view.findViewById<View>(R.id.btn_help)?.setOnClickListener(PageClickAction(fragment, 20))
                        val application = fragment.requireActivity().application as VoiceApplication
                        fragment.viewLifecycleOwner.lifecycleScope.launch(
                            block = TalentCenterLoad(fragment, view, application)
                        )
                    }
                }
                146 -> {
                    // The safe cast means any other view type gets nothing wired for this serial.
                    val skillsView = view as? TalentSkillsView
                    if (skillsView != null) {
                        val application = fragment.requireActivity().application as VoiceApplication
                        val retryState = BooleanRef()
                        skillsView.onBack = PageAction(fragment, 12)
                        skillsView.onRetry = RetryLoadAction(9, retryState, fragment, application, skillsView)
                        skillsView.onSkill = SkillSelectAction(fragment, 10)
                        fragment.viewLifecycleOwner.lifecycle
                            .addObserver(TalentPageObserver(fragment, retryState, application, skillsView, 0))
                    }
                }
                147 -> {
                    if (view is TalentGreetingView) {
                        // This observer is registered only for the newer greeting view; the older
                        // layout gets only a submit listener.
                        fragment.viewLifecycleOwner.lifecycle.addObserver(StatusBarStyleObserver(fragment, 1))
                        val application = fragment.requireActivity().application
                        val container = (application as VoiceApplication).container
                        // The retry action, the save action and the loader share loadState and
                        // saveState, so they can see each other's progress flags.
                        val loadState = BooleanRef()
                        val saveState = BooleanRef()
                        view.onBack = PageAction(fragment, 22)
                        val messageApi = container.messageApi
                        view.onRetry = GreetingRetryAction(loadState, saveState, view, fragment, messageApi)
                        view.onSave = GreetingSaveAction(1, saveState, view, fragment, messageApi)
                        // The first greeting load starts right away during bind, not on a later
                        // click.
                        GreetingLoader.load(loadState, saveState, view, fragment, messageApi)
                    } else {
                        view.findViewById<View>(R.id.btn_submit)?.setOnClickListener(
                            com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClick(14, fragment)
                        )
                    }
                }
                148 -> {
                    // The status bar action and its observer are set before the targetId check, so
                    // they apply even when the page stops early.
                    val statusBarAction = PageAction(fragment, 13)
                    statusBarAction.invoke()
                    fragment.viewLifecycleOwner.lifecycle.addObserver(ResumeActionObserver(statusBarAction, 0))
                    // A null targetId becomes an empty string; a blank id shows a toast and
                    // returns before any other listener is attached.
                    val skillId = fragment.targetId ?: ""
                    if (skillId.isBlank()) {
                        AppToast.show("\u8bf7\u4ece\u6280\u80fd\u5217\u8868\u8fdb\u5165")
                        return
                    }
                    val application = fragment.requireActivity().application as VoiceApplication
                    val density = view.resources.displayMetrics.density
                    // Only the proof list is required; the other views are nullable and passed on
                    // as they are.
                    val proofList = view.findViewById<LinearLayout>(R.id.list_proofs) ?: return
                    val intro: EditText? = view.findViewById(R.id.et_intro)
                    val introCount: TextView? = view.findViewById(R.id.tv_intro_count)
                    val introExample: TextView? = view.findViewById(R.id.tv_intro_example)
                    val levelValue: TextView? = view.findViewById(R.id.tv_level_value)
                    val priceValue: TextView? = view.findViewById(R.id.tv_price_value)
                    val voiceTime: TextView? = view.findViewById(R.id.tv_voice_time)
                    val playButton: ImageView? = view.findViewById(R.id.btn_voice_play)
                    val recordButton: TextView? = view.findViewById(R.id.btn_voice_record)
                    // The loader and the submit listener share this proof list.
                    val proofs = ArrayList<Any>()
                    val levelOptions = Ref.ObjectRef<List<Any>>()
                    // Both option Refs start with the same empty list, but they are separate
                    // holders, so assigning one later does not change the other.
                    levelOptions.element = emptyList()
                    val priceOptions = Ref.ObjectRef<List<Any>>()
                    priceOptions.element = levelOptions.element
                    val levelRef = Ref.ObjectRef<String>()
                    // The level stays empty and the price (priceRef) stays 0 until the detail
                    // loader or the pickers fill them.
                    levelRef.element = ""
                    val priceRef = LongRef()
                    val dialogRef = Ref.ObjectRef<Any?>()
                    val skillNameRef = Ref.ObjectRef<String>()
                    skillNameRef.element = "\u6280\u80fd"
                    val recordedFileRef = Ref.ObjectRef<String?>()
                    val uploadedVoiceRef = Ref.ObjectRef<String?>()
                    val playbackRef = Ref.ObjectRef<String?>()
                    // voiceStateRef starts at 0 and is shared by the recorder callback, the loader
                    // and the submit listener.
                    val voiceStateRef = IntRef()
                    intro?.addTextChangedListener(IntroCountWatcher(intro, introCount))
                    val context = fragment.requireContext()
                    val timeCallback = RecordTimeCallback(5, voiceTime, recordButton)
                    val resultCallback = RecordResultCallback(
                        voiceStateRef, recordedFileRef, uploadedVoiceRef, playbackRef, playButton, voiceTime, recordButton,
                    )
                    // The recorder's callbacks write into the voice Refs and views that the play
                    // and submit listeners read later.
                    val recorder = AudioPlayerRecorder(context, timeCallback, resultCallback)
                    // The observer gets the dialog holder and the recorder, tied to the view
                    // lifecycle.
                    fragment.viewLifecycleOwner.lifecycle.addObserver(VoiceRecorderObserver(dialogRef, recorder))
                    // Playback gets the recorded, uploaded and playback Refs, so it uses whichever
                    // source is current when the button is tapped.
                    playButton?.setOnClickListener(VoicePlayClick(recorder, recordedFileRef, playbackRef, uploadedVoiceRef))
                    recordButton?.setOnClickListener(VoiceRecordClick(recorder, fragment, recordButton, 29))
                    view.findViewById<View>(R.id.row_level)?.setOnClickListener(
                        LevelPickClick(levelOptions, levelRef, levelValue, view, fragment, 11)
                    )
                    view.findViewById<View>(R.id.row_price)?.setOnClickListener(
                        PricePickClick(priceOptions, intro, view, dialogRef, fragment, priceRef, priceValue)
                    )
                    // The detail loader gets nearly every Ref and view, so it can fill the skill
                    // name, options, defaults, proofs and voice state after bind returns.
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = SkillDetailLoader(
                            fragment, application, skillNameRef, view, introExample, levelOptions, priceOptions,
                            levelRef, priceRef, intro, proofs, uploadedVoiceRef, playbackRef, voiceStateRef, skillId,
                            introCount, levelValue, priceValue, proofList, density, voiceTime, playButton,
                            recordedFileRef, recordButton,
                        )
                    )
                    // Submit reads the shared Refs at click time, so it sees values set by the
                    // loader, pickers and recorder after bind.
                    view.findViewById<View>(R.id.btn_submit)?.setOnClickListener(
                        SkillApplySubmit(
                            intro, proofs, skillNameRef, levelRef, recorder, recordedFileRef, uploadedVoiceRef,
                            priceRef, fragment, application, skillId, voiceStateRef,
                        )
                    )
                }
                else -> {}
            }
        }

        /** 遮罩、关闭与返回按钮共用同一个关闭动作。 */
        @JvmStatic
        fun bindClose(fragment: DesignPageFragment, view: View) {
            // One listener instance serves all three views; any view that is missing is skipped.
            val close = PageClickAction(fragment, 18)
            view.findViewById<View>(R.id.overlay_root)?.setOnClickListener(close)
            view.findViewById<View>(R.id.btn_close)?.setOnClickListener(close)
            view.findViewById<View>(R.id.btn_back)?.setOnClickListener(close)
        }

        /** 取消上一次加载后按当前筛选条件重新拉取陪玩列表。 */
        @JvmStatic
        fun loadCompanions(
            jobRef: Ref.ObjectRef<Job?>,
            fragment: Fragment,
            application: VoiceApplication,
            skillRef: Ref.ObjectRef<String?>,
            genderRef: Ref.ObjectRef<String?>,
            sortRef: Ref.ObjectRef<String?>,
            keywordRef: Ref.ObjectRef<String?>,
            cards: LinearLayout,
            density: Float,
            showLoading: Boolean,
        ) {
            // The previous load is cancelled first, so an older, slower request cannot overwrite
            // newer results; on the first call the Ref is null and nothing is cancelled.
            jobRef.element?.cancel()
            // showLoading here only decides whether the toast appears; it is also passed on to the
            // loader.
            if (showLoading) {
                val context = fragment.requireContext()
                PopTip.showMessage(context, "\u52a0\u8f7d\u4e2d")
            }
            // The new Job is stored so the next call can cancel it; it runs in the view lifecycle
            // scope.
            jobRef.element = fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = { LoadTalentList(
                    application, skillRef, genderRef, sortRef, keywordRef, showLoading, cards, density, fragment,
                ) }
            )
        }

        /**
         * The background is the same in both states; only the text color marks selection, and a
         * chip that is not a TextView gets only the background.
         */
        @JvmStatic
        fun styleChip(chip: View, selected: Boolean) {
            chip.setBackgroundResource(R.drawable.bg_w5_companion_chip)
            (chip as? TextView)?.setTextColor(Color.parseColor(if (selected) "#FF333333" else "#FF999999"))
        }

        /** 选中的页签加粗变深，其余恢复常规。 */
        @JvmStatic
        fun selectTab(tabs: LinearLayout, selected: TextView) {
            // Every child is cast to TextView, so a child of another type would throw;
            // renderSkillTabs adds only TextViews.
            val childCount = tabs.childCount
            for (index in 0 until childCount) {
                val tab = tabs.getChildAt(index) as TextView
                // The identity check (===) compares instances, so two tabs with the same text are
                // still told apart.
                val isSelected = tab === selected
                tab.setTextColor(Color.parseColor(if (isSelected) "#FF333333" else "#FF999999"))
                tab.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            }
        }

        /** 按当前性别与价格排序刷新三个筛选 chip 的状态。 */
        @JvmStatic
        fun refreshFilterChips(
            maleChip: View,
            genderRef: Ref.ObjectRef<String?>,
            femaleChip: View,
            sortRef: Ref.ObjectRef<String?>,
            priceChip: TextView,
        ) {
            styleChip(maleChip, genderRef.element == "male")
            styleChip(femaleChip, genderRef.element == "female")
            // Only "priceAsc" and "priceDesc" count as price sorting; null or any other value
            // shows the default label, unselected.
            val priceSorted = sortRef.element == "priceAsc" || sortRef.element == "priceDesc"
            val sort = sortRef.element
            priceChip.text = when (sort) {
                "priceAsc" -> "\u7531\u4f4e\u5230\u9ad8"
                "priceDesc" -> "\u7531\u9ad8\u5230\u4f4e"
                else -> "\u4ef7\u683c"
            }
            styleChip(priceChip, priceSorted)
            // The caret icon is set again on every refresh, whatever the sort state.
            priceChip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_w5_caret_down, 0)
        }

        /**
         * The cast throws ClassCastException if the host activity is not MainActivity.
         */
        @JvmStatic
        fun requireMainActivity(fragment: Fragment): MainActivity {
            return fragment.requireActivity() as MainActivity
        }

        /**
         * The parent fragment back stack is popped when it has entries; otherwise the back press
         * goes to MainActivity's dispatcher.
         */
        @JvmStatic
        fun handleBack(fragment: Fragment) {
            val parentFragmentManager = fragment.parentFragmentManager
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                requireMainActivity(fragment).onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
