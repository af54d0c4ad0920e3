/*
 * Builds and refreshes the guild screens: a detail panel (header, rank badge, member list, hot
 * rooms, join/leave and action buttons), a ranked and searchable guild list, board tabs, and
 * loading, error and confirm states. Loads are started as coroutines from the scope that
 * CommonUtils.requireFragmentViewLifecycle returns for the fragment, and the work is handed to
 * loader actions. Each bind method clears and rebuilds its container, so calling it again replaces
 * rows instead of adding to them. Button choices come from the viewer's MyGuildDto guildId, status
 * and role, checked through canManageGuild and isGuildManager. Callers share mutable state through
 * Ref holders for the running job, the requested id and tab, and the list's updated flag.
 */
package app.guild

import android.content.res.Resources
import android.graphics.Matrix
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.ss.android.melrevan.miniapplog.a_2
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.GuildDetailDto
import com.brinobex.voice.core.network.GuildDto
import com.brinobex.voice.core.network.MyGuildDto
import com.brinobex.voice.core.network.RoomView
import app.task.CommonUtils
import app.dispatch.ItemComparator
import app.dispatch.PairComparator
import app.util3.CommonUtils as CommonUtilsUi
import app.media.OssUrlUtils
import app.account.AccountPageView
import app.account.RoundedCornerLayout
import app.account.ImageMatrixScaleListener
import app.adapter.ClickListener
import app.music.MultiActionClickListener
import app.ui.ClickDispatcher
import app.ui.DialogHelper
import ui.home.DesignPageFragment
import gift.ActionClickListener
import app.lantaren.continuations.GuildRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Locale

/** The guild page's builders under the name its Kotlin callers use. */
typealias GuildDialogs = GuildPageRenderer

/** 公会弹窗 UI 构建。 */
object GuildPageRenderer {
    @JvmField val instance: GuildPageRenderer = this

    /**
     * Only the newest load is allowed to run. The previous job is cancelled first, and the new one
     * is stored back into loadJob so that the next call can cancel it in turn. The empty list is
     * hidden and the loading text is shown until the launched action replaces them.
     */
    @JvmStatic
    fun replaceLoadJob(
        loadJob: Ref.ObjectRef<Job?>, requestedId: Ref.ObjectRef<String?>, requestedTab: Ref.ObjectRef<String?>,
        emptyView: RecyclerView?, loadingView: TextView?, fragment: Fragment, guildId: String, detailView: View
    ) {
        loadJob.element?.cancel()
        // The id and tab are read now, so changing the refs after this call does not affect the
        // load that starts here. A null id or tab reaches the action as "" through orEmpty.
        val id = requestedId.element
        val tab = requestedTab.element
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        loadingView?.text = "加载中…"

        loadJob.element = CommonUtils.requireFragmentViewLifecycle(fragment, "getViewLifecycleOwner(...)").launch(
            block = { LoadGuildInfoAction(id.orEmpty(), fragment, guildId, tab.orEmpty(), detailView, emptyView, loadingView).invoke() }
        )
    }

    /**
     * Both casts throw ClassCastException if the application or the lazily built config value has
     * a different type. requireActivity throws if the fragment is not attached.
     */
    fun resolveViewModel(fragment: Fragment): GuildRepository {
        val application = fragment.requireActivity().application as VoiceApplication
        return application.container.configLazy.value as GuildRepository
    }

    fun bindEntryButton(
        fragment: Fragment,
        entryButton: TextView,
        myGuild: MyGuildDto?
    ) {
        // There are three outcomes. An approved membership with a non-blank guildId shows the
        // "mine" entry, and the status check ignores case, so "APPROVED" also matches. No
        // membership at all shows the create entry. Any other record, such as status "pending" or
        // a blank guildId, hides the button.
        when {
            myGuild != null && !myGuild.guildId.isBlank() && myGuild.status.equals(
                "approved",
                ignoreCase = true
            ) -> {
                entryButton.setVisibility(View.VISIBLE)
                entryButton.setText(fragment.getString(R.string.guild_mine_entry))
                entryButton.setOnClickListener(ClickListener(12, fragment, myGuild))
            }
            myGuild == null -> {
                entryButton.setVisibility(View.VISIBLE)
                entryButton.setText(fragment.getString(R.string.guild_create_entry))
                entryButton.setOnClickListener(FragmentLaunchClickListener(fragment, 1))
            }
            else -> entryButton.setVisibility(View.GONE)
        }
    }

    /**
     * Each view is looked up with a nullable findViewById, so a layout that lacks a view simply
     * skips that part. Steps run in this order: header, rank, members button, hot rooms, halls
     * button, member list, join button, and finally the action button through bindGuildAction.
     */
    fun bindGuildDetail(
        fragment: Fragment,
        bjName: View,
        guild: GuildDetailDto,
        myGuild: MyGuildDto?,
        hotRooms: List<RoomView>
    ) {
        bjName.findViewById<TextView>(R.id.tv_guild_name)?.setText(guild.name)
        loadAvatar(bjName.findViewById<ImageView>(R.id.iv_guild_avatar), guild.avatarUrl, rounded = false)
        // A blank or null display id becomes null. The text then shows "ID —", and the same null
        // is passed on with the copy button and the id text.
        val guildId = guild.guildShowId?.takeIf { !it.isBlank() }
        val tvGuildId = bjName.findViewById<TextView>(R.id.tv_guild_id)
        tvGuildId?.text = "ID ${guildId ?: "—"}"
        a_2.y(bjName.findViewById<View>(R.id.btn_copy_guild_id), tvGuildId, guildId)
        // A null or blank intro shows "—" after the fixed prefix.
        bjName.findViewById<TextView>(R.id.tv_guild_intro)?.text =
            "家族介绍：${guild.intro?.takeUnless { it.isBlank() } ?: "—"}"

        val rank = guild.rank
        val boxRank = bjName.findViewById<View>(R.id.box_guild_rank)
        if (boxRank != null) {
            val tvRankNo = bjName.findViewById<TextView>(R.id.tv_guild_rank_no)
            val tvRankLabel = bjName.findViewById<TextView>(R.id.tv_guild_rank_label)
            // A rank of 0 or less hides the whole badge. Ranks 1 to 3 each get their own colour,
            // and every higher rank shares rank_n. For example, rank 5 paints both the number and
            // the label with voice_guild_rank_n.
            if (rank <= 0) {
                boxRank.setVisibility(View.GONE)
            } else {
                boxRank.setVisibility(View.VISIBLE)
                tvRankNo?.setText(rank.toString())
                val cond = when (rank) {
                    1 -> R.color.voice_guild_rank_1
                    2 -> R.color.voice_guild_rank_2
                    3 -> R.color.voice_guild_rank_3
                    else -> R.color.voice_guild_rank_n
                }
                val q = bjName.context.getColor(cond)
                tvRankNo?.setTextColor(q)
                tvRankLabel?.setTextColor(q)
            }
        }

        bjName.findViewById<View>(R.id.btn_all_guild_members)?.apply {
            setVisibility(View.VISIBLE)
            // The tag holds the internal guildId, not the display id shown in the header.
            setTag(guild.guildId)
        }

        bindHotRooms(fragment, bjName, hotRooms)

        val guildId2 = guild.guildId
        bjName.findViewById<View>(R.id.btn_guild_halls)?.setOnClickListener(
            GuildFragmentClickListener(0, fragment, guildId2)
        )

        // isGuilddirector needs an approved leader or executive of this guild.
        // isGuildLeaderOrAdmin, despite its name, only needs the exact status "approved" in this
        // guild, whatever the role.
        val isGuilddirector = isGuildManager(myGuild, guildId2)
        val isGuildLeaderOrAdmin = myGuild?.guildId == guildId2 && myGuild?.status == "approved"

        val app = fragment.requireActivity().application as VoiceApplication
        // userId is null when there is no session. It is passed as is to every member's click
        // listener.
        val userId = app.container.sessionStore.session?.userId

        val listMembers = bjName.findViewById<LinearLayout>(R.id.list_members)
        // The member rows are cleared before the rebuild, so binding twice does not show each
        // member twice.
        listMembers?.removeAllViews()
        if (listMembers != null) {
            // sortedWith returns a new sorted list, so guild.members keeps its own order.
            val members = guild.members.sortedWith(PairComparator(1, ItemComparator(11)))
            if (members.isEmpty()) {
                val hintView = TextView(listMembers.context).apply {
                    text = fragment.getString(R.string.guild_members_empty)
                    setTextColor(listMembers.context.getColor(R.color.voice_text_hint))
                    textSize = 13f
                    gravity = Gravity.CENTER
                    // The 12 dp padding is converted to pixels. At density 3.0 this gives 36 px
                    // above and below the hint.
                    val pad = (12 * listMembers.resources.displayMetrics.density).toInt()
                    setPadding(0, pad, 0, pad)
                }
                listMembers.addView(
                    hintView, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            } else {
                val inflater = LayoutInflater.from(listMembers.context)
                for (member in members) {
                    val memberItem = inflater.inflate(R.layout.item_guild_member, listMembers, false)
                    loadAvatar(memberItem.findViewById<ImageView>(R.id.iv_avatar), member.avatarUrl, rounded = true)

                    val genderIcon = memberItem.findViewById<ImageView>(R.id.iv_gender)
                    // The gender is uppercased with Locale.ROOT, so "f", "Female" and "MALE" all
                    // match. A null or unknown value hides the icon.
                    when (member.gender?.uppercase(Locale.ROOT)) {
                        "F", "FEMALE" -> {
                            genderIcon?.setVisibility(View.VISIBLE)
                            genderIcon?.setImageResource(R.drawable.ic_common_female)
                        }
                        "M", "MALE" -> {
                            genderIcon?.setVisibility(View.VISIBLE)
                            genderIcon?.setImageResource(R.drawable.ic_common_male)
                        }
                        else -> genderIcon?.setVisibility(View.GONE)
                    }

                    memberItem.findViewById<TextView>(R.id.tv_name)?.setText(member.nickname)
                    memberItem.findViewById<TextView>(R.id.tv_guild_member_role)
                        ?.setText(roleLabel(member.role))
                    memberItem.findViewById<View>(R.id.iv_avatar)
                        ?.setOnClickListener(ClickListener(10, fragment, member))

                    // Each member row's listener carries the viewer's manager flag, the viewer's
                    // userId, the fragment and the guild id together with the member.
                    val memberClickListener = GuildClickListener(
                        isGuilddirector, member, userId, fragment, guildId2
                    )
                    memberItem.setOnClickListener(memberClickListener)
                    listMembers.addView(memberItem)
                }
            }
        }

        // This holds the viewer's membership status when that membership belongs to this guild and
        // the status is not null, and "" otherwise. Only the value "pending" is tested below, so a
        // pending record in another guild has no effect here.
        val pendingGuildName = myGuild?.takeIf { guild3 ->
            val status = guild3.status
            !(status == null || guild3.guildId != guildId2)
        }?.status ?: ""

        val leavePending = myGuild?.leavePending == true
        // This hint applies only when the viewer is a leader of a different guild. A null myGuild
        // gives null, because its role is then null and not "leader".
        val otherGuildLeaderHint = if (myGuild?.guildId != guildId2 && myGuild?.role == "leader") {
            when (myGuild?.status) {
                "approved" -> "你是其他公会会长，暂不能申请加入"
                "pending" -> "公会创建申请待审批"
                else -> null
            }
        } else null

        val btnJoin = bjName.findViewById<TextView>(R.id.btn_join)
        // Leaders and executives of this guild never see the join button.
        if (isGuilddirector) {
            btnJoin?.setVisibility(View.GONE)
        } else {
            btnJoin?.visibility = View.VISIBLE
            // Branch order sets priority. The other-guild hint comes first, then a pending join,
            // then a pending leave, then the leave request, and otherwise a join. For example, an
            // approved vice of this guild with leavePending set sees the disabled "leave pending"
            // text.
            when {
                otherGuildLeaderHint != null -> {
                    btnJoin?.text = otherGuildLeaderHint
                    btnJoin?.isEnabled = false
                    btnJoin?.setOnClickListener(null)
                }
                pendingGuildName == "pending" -> {
                    btnJoin?.setText("我的入会申请待审批")
                    btnJoin?.isEnabled = false
                }
                isGuildLeaderOrAdmin && leavePending -> {
                    btnJoin?.setText("退会申请待审批")
                    btnJoin?.isEnabled = false
                }
                isGuildLeaderOrAdmin -> {
                    btnJoin?.setText("申请退出公会")
                    btnJoin?.setEnabled(true)
                    btnJoin?.setOnClickListener(GuildFragmentClickListener(2, fragment, guildId2))
                }
                else -> {
                    btnJoin?.setText("申请加入")
                    btnJoin?.setEnabled(true)
                    btnJoin?.setOnClickListener(GuildFragmentClickListener(3, fragment, guildId2))
                }
            }
        }

        // The action button goes last, so it reflects the same myGuild that chose the join button.
        bindGuildAction(fragment, bjName, guildId2, myGuild)
    }

    /**
     * This resets the panel for a viewer with no guild. Passing "" and null to bindGuildAction
     * makes canManageGuild false, because the id is blank, and the null data then selects the
     * create entry.
     */
    fun bindEmptyGuild(designPage: DesignPageFragment, bjName: View) {
        bjName.findViewById<View>(R.id.btn_all_guild_members)?.setVisibility(View.GONE)
        bjName.findViewById<TextView>(R.id.tv_guild_name)?.setText(designPage.getString(R.string.guild_mine_empty))
        bjName.findViewById<TextView>(R.id.tv_guild_intro)?.setText(designPage.getString(R.string.guild_mine_empty_desc))
        bjName.findViewById<View>(R.id.box_guild_rank)?.setVisibility(View.GONE)
        bjName.findViewById<View>(R.id.btn_join)?.setVisibility(View.GONE)
        bjName.findViewById<LinearLayout>(R.id.list_members)?.removeAllViews()
        bindHotRooms(designPage, bjName, emptyList())
        bindGuildAction(designPage, bjName, guildId = "", data = null)
    }

    /**
     * A null view returns at once. Otherwise the URL is normalised first and the rounded flag
     * picks between two argument sets for the same image call.
     */
    fun loadAvatar(view: ImageView?, url: String?, rounded: Boolean) {
        view ?: return
        val normalized = OssUrlUtils.normalizeUrl(url)
        if (rounded) {
            c_2.v(view, normalized, true, 0.0f, 4)
            return
        }
        c_2.v(view, normalized, false, 12.0f, 2)
    }

    /**
     * The loading text replaces the list at once, and GuildApplyLoader then takes over the same
     * RecyclerView and TextView.
     */
    @JvmStatic
    fun loadJoinRequests(
        fragment: Fragment,
        iv_guild_avatar: RecyclerView,
        tvName: TextView,
        guildId: String
    ) {
        showMessage(iv_guild_avatar, tvName, "正在加载入会申请…")
        CommonUtils.requireFragmentViewLifecycle(fragment, "getViewLifecycleOwner(...)").launch(
            block = GuildApplyLoader(fragment, guildId, iv_guild_avatar, tvName, null)
        )
    }

    /**
     * The list is hidden in favour of the message. isClickable is set explicitly because passing
     * null to setOnClickListener does not clear the clickable flag left by an earlier retry
     * listener.
     */
    fun showMessageWithAction(view: RecyclerView, infoTxt: TextView, message: String, action: (() -> Any?)?) {
        view.visibility = View.GONE
        infoTxt.visibility = View.VISIBLE
        infoTxt.text = message
        infoTxt.setOnClickListener(action?.let { ActionClickListener(it, 1) })
        infoTxt.isClickable = action != null
    }

    /** The message with an optional retry, as the loaders call it. */
    fun showMessage(view: RecyclerView, infoTxt: TextView, message: String, action: (() -> Any?)?) =
        showMessageWithAction(view, infoTxt, message, action)

    /**
     * This is the form without a retry. It also drops any retry listener left from an earlier
     * message.
     */
    fun showMessage(iv_guild_avatar: RecyclerView, dialogShown: TextView, message: String) {
        showMessageWithAction(iv_guild_avatar, dialogShown, message, action = null)
    }

    /**
     * The day, week and month tabs follow currentTab, while the members and rooms tabs follow
     * requestedTab. The title uses the rooms string only when the value is "rooms". A null
     * requestedTab highlights neither board tab and shows the members title.
     */
    @JvmStatic
    fun bindBoardTabs(currentTab: Ref.ObjectRef<String?>, requestedTab: Ref.ObjectRef<String?>, view: View) {
        styleTab(view = view, idRes = R.id.tab_day, active = currentTab.element == "day")
        styleTab(view = view, idRes = R.id.tab_week, active = currentTab.element == "week")
        styleTab(view = view, idRes = R.id.tab_month, active = currentTab.element == "month")
        styleTab(
            view = view,
            idRes = R.id.tab_board_members,
            active = requestedTab.element == "members"
        )
        styleTab(
            view = view,
            idRes = R.id.tab_board_rooms,
            active = requestedTab.element == "rooms"
        )
        view.findViewById<TextView>(R.id.tv_board_title)?.setText(
            if (requestedTab.element == "rooms") R.string.guild_dc_board_rooms else R.string.guild_dc_board_members
        )
    }

    /**
     * A missing view returns without change. In the inactive state the background resource 0
     * removes the chip background, and the colour is resolved without a theme.
     */
    fun styleTab(
        view: View,
        @IdRes idRes: Int,
        active: Boolean
    ) {
        (view.findViewById<TextView>(idRes) ?: return).apply {
            setBackgroundResource(if (active) R.drawable.bg_chip_on else 0)
            setTextColor(
                view.resources.getColor(
                    if (active) R.color.voice_white else R.color.voice_text_secondary,
                    null
                )
            )
        }
    }

    /**
     * Only the button's own state is checked. If it is already disabled, the call returns, so a
     * second tap cannot start a second run. The enabled state of every listed view is recorded
     * before all of them are disabled. By default the list holds just the button.
     */
    @JvmStatic
    fun disableDuringAction(
        fragment: Fragment,
        button: View,
        exceptionMessage: String? = null,
        onFinally: (() -> Unit)? = null,
        views: List<View> = listOf(button),
        block: suspend () -> Unit
    ) {
        if (!button.isEnabled) return

        val originalStates = views.associateWith { it.isEnabled }
        views.forEach { it.isEnabled = false }

        // guildSwitch receives its own LinkedHashMap copy of the recorded states, together with
        // the block, the exception message and onFinally.
        CommonUtils.requireFragmentViewLifecycle(fragment, "getViewLifecycleOwner(...)").launch(
            block = { guildSwitch(block, exceptionMessage, fragment, onFinally, LinkedHashMap(originalStates)) }
        )
    }

    /**
     * The join button becomes a retry button. Its listener carries the detail view and guildId so
     * that a tap can restart the load for the same guild.
     */
    fun showLoadError(fragment: Fragment, detailView: View, guildId: String) {
        val loadingView = detailView.findViewById<TextView>(R.id.btn_join)
        if (loadingView != null) {
            loadingView.text = "公会信息加载失败，点击重试"
            loadingView.isEnabled = true
            val detailListener = MultiActionClickListener(fragment, detailView, guildId, 5)
            loadingView.setOnClickListener(detailListener)
        }
    }

    /**
     * The call does nothing unless the updated flag is set. Ranks are numbered from 1 before
     * filtering, so a guild keeps its place in the full list. If only the third guild matches, it
     * is still shown as rank 3 with the bronze badge.
     */
    @JvmStatic
    fun filterGuildList(
        updated: Ref.BooleanRef,
        searchInput: EditText?,
        guilds: ArrayList<GuildDto>,
        designPage: DesignPageFragment,
        container: LinearLayout
    ) {
        if (!updated.element) return
        val keyword = searchInput?.text?.toString()?.trim().orEmpty()
        // Matching rules: an empty keyword matches every guild, and name and leader match ignoring
        // case. The display id matches case-sensitively. The internal guildId is searched only
        // when the keyword has 4 or more characters, so "ab" never matches on guildId.
        val filtered = guilds.mapIndexed { index, guild -> index + 1 to guild }
            .filter { (_, guild) ->
                keyword.isEmpty() ||
                    guild.name.contains(keyword, ignoreCase = true) ||
                    guild.leaderName.contains(keyword, ignoreCase = true) ||
                    guild.guildShowId?.takeIf { !it.isBlank() }?.let {
                        it.contains(keyword, ignoreCase = false)
                    } == true ||
                    keyword.length >= 4 && guild.guildId.contains(keyword, ignoreCase = true)
            }
        // If the source list is empty, the rank-empty text is used. If the list has guilds but
        // none matched, the search-empty text is used.
        val emptyResId = if (guilds.isEmpty()) R.string.guild_rank_empty else R.string.guild_search_empty
        container.removeAllViews()
        if (filtered.isEmpty()) {
            val density = container.resources.displayMetrics.density
            val emptyView = TextView(container.context).apply {
                text = designPage.getString(emptyResId)
                setTextColor(container.context.getColor(R.color.voice_text_hint))
                textSize = 14f
                gravity = Gravity.CENTER
                // The 40 dp vertical padding gives 120 px at density 3.0.
                val verticalPadding = (40 * density).toInt()
                setPadding(0, verticalPadding, 0, verticalPadding)
            }
            container.addView(
                emptyView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            return
        }

        val inflater = LayoutInflater.from(container.context)
        for ((rank, guild) in filtered) {
            // There are two card styles. If the page's root view is an AccountPageView, the card
            // is built in code, and otherwise the item_w5_guild layout is inflated.
            if (designPage.view is AccountPageView) {
                val ctx = container.context
                // Card sizes are design units multiplied by s. The card height of 117 units gives
                // 351 px when s is 3.
                val s = AppViewport.unit(ctx.resources)
                val cardView = RoundedCornerLayout(ctx, s).apply {
                    background = CommonUtils.createSolidBackground(0x14FFFFFF).apply {
                        // The corner radius uses the system density times 16 rather than s, so it
                        // does not follow the viewport unit.
                        cornerRadius = Resources.getSystem().displayMetrics.density * 16f
                    }
                    clipToOutline = true
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (117f * s).toInt()
                    ).apply {
                        bottomMargin = (12f * s).toInt()
                    }
                    contentDescription = "${guild.name}，公会ID${guild.guildShowId.orEmpty()}，成员${guild.memberCount}人"
                }
                // This list is indexed with rank - 1, which happens only inside the 1..3 check
                // below.
                val trophyRes = listOf(
                    R.drawable.guild_rank_gold,
                    R.drawable.guild_rank_silver,
                    R.drawable.guild_rank_bronze
                )
                if (rank in 1..3) {
                    val trophyIv = ImageView(ctx).apply {
                        setImageResource(trophyRes[rank - 1])
                        scaleType = ImageView.ScaleType.MATRIX
                        val applyTrophyRev = {
                            // Per badge: x scale, y scale, x offset and y offset, relative to the view size.
                            val m = listOf(
                                floatArrayOf(1.1275f, 1.9274f, -0.065f, -0.3825f),
                                floatArrayOf(1.2925f, 2.2094f, -0.1925f, -0.5833f),
                                floatArrayOf(1.195f, 1.7604f, -0.085f, -0.3417f)
                            )[rank - 1]
                            imageMatrix = Matrix().apply {
                                // The image is scaled so that its drawn width is m[0] times the
                                // view width. For example, a 300 px wide view with a 100 px
                                // drawable and rank 1 gives a scale of 3.3825 and an x shift of
                                // 300 × -0.065 = -19.5 px.
                                setScale(width * m[0] / drawable.intrinsicWidth, height * m[1] / drawable.intrinsicHeight)
                                postTranslate(width * m[2], height * m[3])
                            }
                        }
                        // Before layout, width and height are 0 and the scale would be 0. The
                        // matrix is therefore applied now only if the view is already laid out,
                        // and otherwise the layout-change listener is given the rank and this
                        // view.
                        if (isLaidOut && !isLayoutRequested) applyTrophyRev() else
                            addOnLayoutChangeListener(
                                ImageMatrixScaleListener(rank, this)
                            )
                    }
                    cardView.addView(trophyIv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }

                cardView.addView(
                    ImageView(ctx).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        c_2.m(this, 5f)
                        c_2.v(this, OssUrlUtils.normalizeUrl(guild.avatarUrl), false, 0.0f, 6)
                    },
                    FrameLayout.LayoutParams((93f * s).toInt(), (93f * s).toInt()).apply {
                        leftMargin = (12f * s).toInt()
                        topMargin = (12f * s).toInt()
                    }
                )

                // The top three cards get black titles and the rest white, matching the lighter
                // badge art on ranks 1 to 3.
                val titleColor = if (rank <= 3) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
                val lp = { w: Int, h: Int, marginLeft: Int, marginTop: Int ->
                    FrameLayout.LayoutParams(w, h).apply {
                        leftMargin = marginLeft
                        topMargin = marginTop
                    }
                }
                // The text column starts at 117 units, which is the 12-unit margin, plus the
                // 93-unit avatar, plus a 12-unit gap.
                val textLeft = (117f * s).toInt()
                cardView.addView(
                    CommonUtilsUi.createLabelText(ctx, s, guild.name, 18f, true, titleColor),
                    lp((180f * s).toInt(), (28f * s).toInt(), textLeft, (18f * s).toInt())
                )
                val gGuildShowId = guild.guildShowId?.trim().orEmpty()
                // The badge label is used only when the guild has the fancy flag and a non-empty
                // trimmed display id.
                if (guild.fancyShowId && gGuildShowId.isNotEmpty()) {
                    val fancyLbl = CommonUtilsUi.createLabelText(ctx, s, gGuildShowId, 12f, true, -1).apply {
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        setHorizontallyScrolling(false)
                        tag = "guild_fancy_number"
                    }
                    // The width is at least 67 units. Otherwise it is 34 units plus the measured
                    // text, which covers the 27 + 5 units of padding plus 2 spare. With s = 3 and
                    // 60 px of text, max(201, 162) gives 201 px.
                    val fancyW = maxOf(
                        (67f * s).toInt(),
                        (34f * s).toInt() + fancyLbl.paint.measureText(gGuildShowId).toInt()
                    )
                    fancyLbl.background = ctx.getDrawable(R.drawable.guild_fancy_badge)
                    fancyLbl.setPadding((27f * s).toInt(), 0, (5f * s).toInt(), 0)
                    fancyLbl.contentDescription = "公会靓号$gGuildShowId"
                    cardView.addView(fancyLbl, lp(fancyW, (24f * s).toInt(), textLeft, (52f * s).toInt()))
                } else {
                    // Without the badge, a plain ID line shows "—" for a blank id, with a darker
                    // grey on the top three cards.
                    val infoText = CommonUtilsUi.createLabelText(
                        ctx, s, "ID：${if (gGuildShowId.isBlank()) "—" else gGuildShowId}", 12f, false,
                        if (rank <= 3) 0xFF665566.toInt() else 0xFFADADBD.toInt()
                    )
                    cardView.addView(infoText, lp((180f * s).toInt(), (20f * s).toInt(), textLeft, (52f * s).toInt()))
                }

                val statsRow = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }

                // The room count appears only when it is non-null and not negative. The member
                // count row is always added.
                guild.roomCount?.takeIf { it >= 0 }?.let { count ->
                    CommonUtilsUi.addCountItem(ctx, statsRow, rank, s, R.drawable.guild_count_room, count.toString(), "房间数")
                }

                CommonUtilsUi.addCountItem(ctx, statsRow, rank, s, R.drawable.guild_count_member, guild.memberCount.toString(), "成员数")

                // -2 is WRAP_CONTENT for both width and height.
                cardView.addView(statsRow, lp(-2, -2, textLeft, (84f * s).toInt()))
                cardView.setOnClickListener(GuildEnterClickListener(designPage, guild, 0))
                container.addView(cardView)
            } else {
                // In the inflated style, the rank number is coloured with the same 1, 2, 3 and
                // rest scheme as the detail badge.
                val itemView = inflater.inflate(R.layout.item_w5_guild, container, false)
                loadAvatar(
                    view = itemView.findViewById<ImageView>(R.id.iv_guild_avatar),
                    url = guild.avatarUrl,
                    rounded = false
                )
                itemView.findViewById<TextView>(R.id.tv_guild_name)?.setText(guild.name)
                itemView.findViewById<TextView>(R.id.tv_guild_meta)?.setText(
                    "ID ${guild.guildShowId?.takeUnless { it.isBlank() } ?: "—"}"
                )
                itemView.findViewById<TextView>(R.id.tv_guild_leader)?.setText("会长：${guild.leaderName}")
                itemView.findViewById<TextView>(R.id.tv_guild_rank)?.apply {
                    setText(rank.toString())
                    val colorRes = when (rank) {
                        1 -> R.color.voice_guild_rank_1
                        2 -> R.color.voice_guild_rank_2
                        3 -> R.color.voice_guild_rank_3
                        else -> R.color.voice_guild_rank_n
                    }
                    setTextColor(container.context.getColor(colorRes))
                }
                itemView.setOnClickListener(GuildEnterClickListener(designPage, guild, 1))
                container.addView(itemView)
            }
        }
    }

    /**
     * The old tiles are cleared first. An empty list hides the scroller and shows the hint. If the
     * scroller is shown but the list view is missing, the method returns without adding tiles.
     */
    fun bindHotRooms(fragment: Fragment, bjName: View, rooms: List<RoomView>) {
        val list = bjName.findViewById<LinearLayout>(R.id.list_hot_rooms)
        val scroll = bjName.findViewById<View>(R.id.hsv_hot_rooms)
        val emptyHint = bjName.findViewById<View>(R.id.tv_hot_rooms_empty)
        list?.removeAllViews()
        if (rooms.isEmpty()) {
            scroll?.setVisibility(View.GONE)
            emptyHint?.setVisibility(View.VISIBLE)
            return
        }
        scroll?.setVisibility(View.VISIBLE)
        emptyHint?.setVisibility(View.GONE)
        val list2 = list ?: return
        val inflater = LayoutInflater.from(list2.context)
        for (room in rooms) {
            val tile = inflater.inflate(R.layout.item_guild_hot_room, list2, false)
            loadAvatar(tile.findViewById<ImageView>(R.id.iv_cover), room.coverUrl, rounded = false)
            tile.findViewById<TextView>(R.id.tv_name)?.setText(room.name)
            tile.setOnClickListener(ClickListener(11, fragment, room))
            list2.addView(tile)
        }
    }

    /**
     * One listener instance serves the overlay, the close button and the back button, so all three
     * behave the same.
     */
    fun bindCloseButtons(designPage: DesignPageFragment, view: View) {
        val closeClickListener = ClickDispatcher(designPage, 6)
        view.findViewById<View>(R.id.overlay_root)?.setOnClickListener(closeClickListener)
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener(closeClickListener)
        view.findViewById<View>(R.id.btn_back)?.setOnClickListener(closeClickListener)
    }

    /**
     * A layout without the action button returns without launching anything.
     */
    @JvmStatic
    fun observeGuildAction(designPage: DesignPageFragment, view: View) {
        val btnGuildAction = view.findViewById<TextView>(R.id.btn_guild_action) ?: return
        CommonUtils.requireFragmentViewLifecycle(designPage, "getViewLifecycleOwner(...)").launch(
            block = { GuildInfoLoader.load(designPage, btnGuildAction) }
        )
    }

    /**
     * A blank id always gives false, so the empty-guild path never shows manage. The status check
     * ignores case, and four roles qualify. An approved "vice" passes here but fails
     * isGuildManager.
     */
    fun canManageGuild(data: MyGuildDto?, listItemView: String): Boolean {
        return !listItemView.isBlank() &&
            data?.guildId == listItemView &&
            data?.status.equals("approved", ignoreCase = true) &&
            data?.role in setOf("leader", "executive", "vice", "admin")
    }

    /**
     * This is the narrower check. Only the exact status "approved" with the leader or executive
     * role qualifies. Null data gives false, because null never equals the non-null guildId.
     */
    fun isGuildManager(
        data: MyGuildDto?,
        guildId: String
    ): Boolean {
        return data?.guildId == guildId &&
            data?.status == "approved" &&
            data?.role in setOf("leader", "executive")
    }

    /**
     * requireContext throws if the fragment is detached. The danger colour is passed for the
     * confirm styling, and the action runs through the dialog helper.
     */
    @JvmStatic
    fun showLeaveConfirm(
        fragment: Fragment,
        message: String,
        action: (() -> Any?)?
    ) {
        val ctx = fragment.requireContext()
        DialogHelper.showConfirmDialogWithDefaults(
            ctx, message, null, null, null, R.color.voice_danger, action, null, 348
        )
    }

    /**
     * The join button is disabled and its listener cleared while the membership loads, so an
     * action chosen for the previous state cannot fire in the meantime.
     */
    @JvmStatic
    fun showLoadingGuild(fragment: Fragment, detailView: View, guildId: String) {
        detailView.findViewById<TextView>(R.id.btn_join)?.apply {
            text = "公会身份加载中…"
            isEnabled = false
            setOnClickListener(null)
        }
        CommonUtils.requireFragmentViewLifecycle(fragment, "getViewLifecycleOwner(...)").launch(
            block = GuildDetailLoader(fragment, guildId, detailView)
        )
    }

    /**
     * Branches are checked in order: manage, create, mine, hidden. Approved in another guild shows
     * mine, pointing to myGuildId. An approved plain member of this guild, or a pending member
     * anywhere, gets a hidden button.
     */
    fun bindGuildAction(fragment: Fragment, detailView: View, guildId: String, data: MyGuildDto?) {
        val button = detailView.findViewById<TextView>(R.id.btn_guild_action) ?: return
        val myGuildId = data?.guildId.orEmpty()
        val hasJoinedGuild =
            data != null && !myGuildId.isBlank() && data.status.equals("approved", ignoreCase = true)
        val isGuilldock = canManageGuild(data, guildId)
        if (isGuilldock) {
            button.setVisibility(View.VISIBLE)
            button.setText(R.string.guild_manage_entry)
            button.setOnClickListener(MultiActionClickListener(button, fragment, guildId, 4))
        } else if (!hasJoinedGuild && data == null) {
            button.setVisibility(View.VISIBLE)
            button.setText(fragment.getString(R.string.guild_create_entry))
            button.setOnClickListener(FragmentLaunchClickListener(fragment, 0))
        } else if (hasJoinedGuild && myGuildId != guildId) {
            button.setVisibility(View.VISIBLE)
            button.setText(fragment.getString(R.string.guild_mine_entry))
            button.setOnClickListener(GuildFragmentClickListener(1, fragment, myGuildId))
        } else {
            button.setVisibility(View.GONE)
        }
    }

    /**
     * Any unknown or empty role shows the plain member label.
     */
    fun roleLabel(role: String): String = when (role) {
        "leader" -> "会长"
        "executive" -> "执行会长"
        "vice" -> "副会长"
        "admin" -> "管理员"
        else -> "成员"
    }

    val codeSet = setOf(84, 103, 104, 105, 152, 164)
}

/** The guild page's jobs in the receiver form the loaders call them in. */
internal fun Fragment.resolveViewModel(): GuildRepository = GuildPageRenderer.resolveViewModel(this)

/**
 * This one takes a DesignPageFragment receiver, because bindEmptyGuild reads that type's strings.
 */
internal fun DesignPageFragment.bindEmptyGuild(view: View) = GuildPageRenderer.bindEmptyGuild(this, view)

internal fun Fragment.showLoadingGuild(view: View, guildId: String) = GuildPageRenderer.showLoadingGuild(this, view, guildId)

internal fun Fragment.bindGuildDetail(view: View, guild: GuildDetailDto, myGuild: MyGuildDto?, hotRooms: List<RoomView>) =
    GuildPageRenderer.bindGuildDetail(this, view, guild, myGuild, hotRooms)

internal fun Fragment.showLoadError(view: View, guildId: String) = GuildPageRenderer.showLoadError(this, view, guildId)
