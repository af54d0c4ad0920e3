/*
 * Drives a public talent profile screen: it loads the profile, fills the about, moments, videos
 * and relatives sections, and handles skill choice, follow, voice and ordering actions. Loads run
 * in the view's lifecycle scope. Each load tags itself with an incremented requestId, which
 * isCurrentRequest checks so that results from older loads or another signed-in user can be
 * dropped. Each FeedType keeps its own PlayerState in sectionStates, and renderSections redraws
 * only the selected one from it. Bottom sheets go through showSheet so they are tracked in
 * openSheets, and showSkillPicker refuses to open while any of them is showing.
 */
package app.profile2

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Space
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.qcloud.tuicore.util.AppViewport
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AlbumPageDto
import com.brinobex.voice.core.network.GiftCollectionDto
import com.brinobex.voice.core.network.GuildDetailDto
import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.PublicTalentProfile
import com.brinobex.voice.core.network.PublicTalentSkill
import com.brinobex.voice.core.network.UserProfileDto
import com.brinobex.voice.ui.square.NineGridView
import app.media.OssUrlUtils
import app.ui.TimeFormats
import app.ui.DismissCleanupListener
import app.ui.common.DispatchingLambda
import app.ui.action.CallbackAction
import app.order.OrderCreateDialog
import app.talent.ClickHandler
import app.lantaren.ui.ClickDispatcher
import app.background.EditSession
import image.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder
import ui.home.DesignPageFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PublicProfilePresenter(@JvmField val fragment: DesignPageFragment, @JvmField val view: PublicProfileView) {
    @JvmField
    val talentId = fragment.targetId.orEmpty()
    @JvmField
    var profile: ProfileDto? = null
    @JvmField
    var userProfile: UserProfileDto? = null
    @JvmField
    var talentProfile: PublicTalentProfile = PublicTalentProfile()
    @JvmField
    var selectedSkill: PublicTalentSkill? = null
    @JvmField
    var followPending = false
    var followInProgress = false
    @JvmField
    var loadJob: Job? = null
    /**
     * Bumped by each loadProfile call. A load launched with an older value fails isCurrentRequest
     * once a newer load starts.
     */
    @JvmField
    var requestId = 0
    @JvmField
    val debouncer = EditSession(RowActionHandler(this, 9))
    @JvmField
    var voiceUrl: String? = null
    /**
     * While true, renderSections draws nothing, even if a profile is present.
     */
    @JvmField
    var loadFailed = false
    /**
     * When set, opening the skill picker reloads the profile instead of showing the sheet.
     */
    var needsReload = false
    var extraItems: List<com.brinobex.voice.core.network.SkillMeta> = emptyList()
    var giftCollection: GiftCollectionDto? = null
    var guild: GuildDetailDto? = null
    /**
     * Kept apart from guild so the about section can tell a failed guild load (retry button) from
     * a user with no guild (guild null, flag false).
     */
    var guildFailed = false
    var albumPage: AlbumPageDto? = null
    /**
     * Linked set of sheets passed to showSheet, in the order they were shown; showSkillPicker
     * checks it to avoid stacking sheets.
     */
    @JvmField
    val openSheets = linkedSetOf<BottomSheetDialog>()
    /**
     * One PlayerState per FeedType entry, each starting with empty lists and maps, so getValue
     * never throws for any FeedType.
     */
    val sectionStates = FeedType.entries.associateWith {
        PlayerState().apply {
            primaryItems = emptyList()
            secondaryItems = emptyList()
            selectedSkills = emptyList()
            skillBios = emptyMap()
        }
    }
    @JvmField val pendingLikes = linkedSetOf<String>()

    /**
     * Cast to VoiceApplication; requireContext throws if the fragment is not attached.
     */
    val application: VoiceApplication
        get() = fragment.requireContext().applicationContext as VoiceApplication

    /**
     * Coroutines launched here are cancelled when the fragment's view lifecycle is destroyed, not
     * when the fragment itself goes.
     */
    val viewScope
        get() = fragment.viewLifecycleOwner.lifecycleScope

    /** The application, as the section loaders name it. */
    val voiceApplication: VoiceApplication
        get() = application

    fun application(): VoiceApplication = application

    val targetTalentId: String
        get() = talentId

    /** The loaded profile, as the profile menu reads it. */
    val currentProfile: ProfileDto?
        get() = profile

    /** [runOrNull] under the name the loaders call it by. */
    suspend fun <T> invokeSafely(block: suspend () -> T): T? = runOrNull(block)

    /**
     * With a sections view, shows skills plus extraItems in a bottom sheet. Without one, it falls
     * back to a popup menu anchored on the skill title, which appears only when there are at least
     * two skills.
     */
    fun showSkillPicker() {
        val sections = view.sections
        if (sections != null) {
            // Returns without action when any tracked sheet is already showing, so repeated taps
            // do not stack pickers.
            if (openSheets.any(BottomSheetDialog::isShowing)) return
            if (needsReload) { loadProfile(); return }
            // Called before the sheet opens, the same step bindTalent takes before rebinding.
            debouncer.releasePlayer()
            val context = fragment.requireContext()
            val sheet = BottomSheetDialog(context)
            val picker = SkillListView(
                context,
                talentProfile.skills,
                extraItems,
                userProfile?.self == true,
                TalentSkillSheetAction(sheet, this, 0),
                TalentSkillSheetAction(sheet, this, 1),
            )
            sheet.setContentView(picker)
            // Read after setContentView, which attaches the picker and gives it layout params. The
            // height is the smaller of the sheet-height dimension and 590 times AppViewport.unit.
            picker.layoutParams.height = minOf(
                context.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height),
                (AppViewport.unit(context.resources) * 590).toInt(),
            )
            showSheet(sheet)
            return
        }
        if (talentProfile.skills.size < 2) return
        val skillMenu = PopupMenu(view.context, view.skillTitle)
        // Menu item ids and order are the skill's index in talentProfile.skills, so the click
        // listener can map an item back to its skill.
        talentProfile.skills.forEachIndexed { index, skill -> skillMenu.menu.add(0, index, index, skill.skillName) }
        skillMenu.setOnMenuItemClickListener(MenuItemClickListener(this))
        skillMenu.show()
    }

    /** True while [id] is still the latest load and the signed-in user is still [userId]. */
    fun isCurrentRequest(id: Int, userId: String?): Boolean =
        id == requestId && application.container.sessionStore.session?.userId == userId

    /** Runs [block], returning null on failure but letting cancellation through. */
    suspend fun <T> runOrNull(block: suspend () -> T): T? =
        try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so cancelling loadJob or the view scope stops the coroutine instead of
            // being turned into a null result.
            throw e
        } catch (e: Exception) {
            null
        }

    /**
     * append asks for the next page from the stored cursor; force reloads a section that has
     * already completed. Without either, a completed section is only redrawn from its cached
     * state.
     */
    fun loadSection(type: FeedType, append: Boolean = false, force: Boolean = false) {
        val state = sectionStates.getValue(type)
        // The loading flag is the only guard against launching a second load for the same section.
        if (state.loading) return
        if (state.completed && !append && !force) { renderSections(); return }
        // A null cursor means there is no further page, so an append request is ignored.
        if (append && state.cursor == null) return
        // Without a signed-in user nothing is marked loading, so the section stays in its previous
        // state.
        val userId = application.container.sessionStore.session?.userId ?: return
        val cursor = if (append) state.cursor else null
        // loading is set and failed cleared before rendering, so the load-more button shows the
        // loading text and is disabled while the task runs.
        state.loading = true
        state.failed = false
        renderSections()
        viewScope.launch(block = SectionLoadTask(userId, this, type, cursor, state, append))
    }

    fun follow(follow: Boolean) {
        // Blocks a second toggle while one is in flight. The follow button is also disabled before
        // the job launches.
        if (followInProgress) return
        val target = userProfile ?: return
        // Following yourself is not allowed, so the call stops before any state changes.
        if (target.self) return
        followInProgress = true
        view.follow.isEnabled = false
        viewScope.launch { FollowToggleJob(follow, this@PublicProfilePresenter).execute() }
    }

    fun loadProfile() {
        // The previous load is cancelled and requestId advances before the blank-id check. Any
        // older result is therefore stale even when no new load starts.
        loadJob?.cancel()
        val id = ++requestId
        val userId = application.container.sessionStore.session?.userId
        if (talentId.isBlank()) {
            view.showNotice("缺少用户信息")
            return
        }
        // The notice is shown before launch, so the screen reports loading until the loader
        // replaces it.
        view.showNotice("资料加载中…")
        loadJob = viewScope.launch(block = TalentProfileLoader(this, id, userId))
    }

    fun showSheet(sheet: BottomSheetDialog) {
        // The sheet is tracked and its dismiss listener attached before show, so both are in place
        // when it appears.
        openSheets.add(sheet)
        sheet.setOnDismissListener(DismissCleanupListener(4, this, sheet))
        sheet.show()
        // The max height and expanded state are applied after show, on the shown sheet's behavior.
        sheet.behavior.maxHeight = view.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height)
        sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Redraws only the currently selected section from its cached PlayerState. Nothing is fetched
     * here; loadSection does the fetching and calls back into this.
     */
    fun renderSections() {
        val sections = view.sections ?: return
        if (userProfile == null || loadFailed) return
        val state = sectionStates.getValue(sections.selected)
        // An incomplete section shows its label plus a loading or retry message. The failed flag
        // is passed as the second argument.
        if (!state.completed) { sections.showMessage(sections.selected.label + if (state.failed) "加载失败，点击重试" else "加载中…", state.failed); return }
        val feed = sections.feed
        val context = sections.context
        when (sections.selected) {
            FeedType.ABOUT -> {
                val gifts = giftCollection
                val guild = guild
                val failed = guildFailed
                val album = albumPage
                ContentMotion.present(feed, "about")
                feed.removeAllViews()
                feed.clipToPadding = false
                feed.clipChildren = false
                sections.addEntryRow("礼物墙", R.drawable.mine_gift, "查看更多", HeaderActionLambda(sections, 1)).apply {
                    // A null gift collection is treated as a failed load and offers retry; an
                    // empty one is handled below.
                    if (gifts == null) sections.addFooterButton(this, "礼物加载失败，点击重试", sections.onRetry)
                    else {
                        val count = gifts.totalCount.toString()
                        addView(sections.createText("", 12, 0xffadadad.toInt()).apply {
                            text = SpannableString("共收到礼物 $count 个").apply {
                                // The prefix before the number is six characters, including the
                                // trailing space, so the number starts at index 6. For totalCount
                                // 128, both spans cover indices 6 to 9 and recolour and enlarge
                                // only "128".
                                setSpan(
                                    ForegroundColorSpan(0xff766bff.toInt()),
                                    6,
                                    6 + count.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                                setSpan(
                                    RelativeSizeSpan(1.35f),
                                    6,
                                    6 + count.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                            }
                        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        val wall = LinearLayout(context).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            background = sections.createRoundedBackground(0xfff1f6fe.toInt(), 16)
                            setOnClickListener(PanelClickListener(sections, 2))
                        }
                        addView(wall, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sections.dp(83)).apply { topMargin = sections.dp(10) })
                        // Only lit gifts with a positive count are shown, capped at six.
                        val visible = gifts.items.filter { it.lit && it.count > 0L }.take(6)
                        if (visible.isEmpty()) sections.addFooterButton(wall, "还没有收到礼物", null)
                        visible.forEach { item -> wall.addView(LinearLayout(context).apply {
                            orientation = LinearLayout.VERTICAL
                            gravity = Gravity.CENTER
                            addView(ImageView(context).apply {
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                val iconUrl = OssUrlUtils.normalizeUrl(item.iconUrl)
                                val loader = ImageLoaderProvider.imageLoader(this.context)
                                val request = ImageRequestBuilder(this.context)
                                request.data = iconUrl
                                request.target(this)
                                loader.enqueue(request.build())
                            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sections.dp(42)))
                            addView(sections.createText(item.giftName.orEmpty(), 10, 0xff534e9d.toInt()).apply { gravity = Gravity.CENTER },
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
                        if (visible.isNotEmpty()) {
                            // Pads the row to six equal-weight slots. With 2 gifts, 4 Spaces are
                            // added, so each icon keeps one sixth of the width instead of
                            // stretching.
                            repeat(6 - visible.size) { wall.addView(Space(context), LinearLayout.LayoutParams(0, 1, 1f)) }
                        }
                    }
                }
                sections.addEntryRow("所在公会", R.drawable.mine_guild, "", null).apply {
                    when {
                        // The failure check comes first, because guild is also null when its load
                        // failed.
                        failed -> sections.addFooterButton(this, "公会加载失败，点击重试", sections.onRetry)
                        guild == null -> sections.addFooterButton(this, "TA暂未加入公会", null)
                        else -> addView(LinearLayout(context).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            setOnClickListener(ClickDispatcher(20, sections, guild))
                            addView(
                                sections.createAvatar(
                                    guild.avatarUrl,
                                ),
                                LinearLayout.LayoutParams(sections.dp(48), sections.dp(48)),
                            )
                            addView(LinearLayout(context).apply {
                                orientation = LinearLayout.VERTICAL; addView(sections.createText(guild.name, 12))
                                // The ID line is added only when guildShowId is non-null and not
                                // blank.
                                guild.guildShowId?.takeUnless { it.isBlank() }?.let { addView(sections.createText("ID：$it", 12, 0xffadadad.toInt())) }
                            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = sections.dp(8) })
                            addView(sections.createArrowIcon())
                        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sections.dp(48)))
                    }
                }
                sections.addEntryRow("相册", R.drawable.mine_album, "", HeaderActionLambda(sections, 0)).also { row ->
                    val photos = (album?.items ?: emptyList()).mapNotNull { it.imageUrl?.takeUnless { url -> url.isBlank() } }.take(4)
                    when {
                        album == null -> sections.addFooterButton(row, "相册加载失败，点击重试", sections.onRetry)
                        photos.isEmpty() -> sections.addFooterButton(row, "TA还没有照片", null)
                        else -> row.addView(LinearLayout(context).apply {
                            // Always lays out four equal-weight cells and fills missing ones with
                            // empty Views. With one photo, three blank cells keep the photo at a
                            // quarter width, and every cell after the first gets a 6dp start
                            // margin.
                            repeat(4) { index ->
                                val url = photos.getOrNull(index)
                                val cell: View
                                if (url == null) {
                                    cell = View(context)
                                } else {
                                    cell = sections.createAvatar(url)
                                    cell.contentDescription = "查看相册照片"
                                    cell.setOnClickListener(ClickHandler(sections, url, cell, 5))
                                }
                                addView(cell, LinearLayout.LayoutParams(0, sections.dp(97), 1f).apply { if (index > 0) marginStart = sections.dp(6) })
                            }
                        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
            }
            FeedType.MOMENTS -> {
                // The content transition runs only when there are moments to show. The feed is
                // cleared in either case.
                val items = state.primaryItems; if (items.isNotEmpty()) ContentMotion.present(feed, "moments"); feed.removeAllViews()
                if (items.isEmpty()) sections.showMessage("TA还没有动态", false) else items.forEach { item ->
                    feed.addView(LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        // The moment's id is stored in the row's tag.
                        tag = "moment-${item.momentId}"
                        setOnClickListener(MomentClickListener(sections, item, 0))
                        // Falls back to a default display name when the author or their nickname
                        // is missing or blank.
                        val name = item.author?.nickname?.takeUnless { it.isBlank() } ?: "用户"
                        addView(LinearLayout(context).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            addView(
                                sections.createText(
                                    name,
                                    16,
                                ),
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                            )
                            sections.createGenderIcon(item.author?.gender)?.let { addView(it, LinearLayout.LayoutParams(sections.dp(16), sections.dp(16)).apply { leftMargin = sections.dp(8) }) }
                        })
                        // Dashes in the formatted timestamp are swapped for dots.
                        addView(sections.createText(TimeFormats.formatFull(item.createdAt).replace('-', '.'), 12, 0xffadadad.toInt()), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = sections.dp(4) })
                        val content = item.content?.takeUnless { it.isBlank() }
                        // Blank content adds no text view. Non-blank content has line limits and
                        // ellipsizing turned off, so the full text shows.
                        content?.let { addView(sections.createText(it, 12, 0xff777777.toInt()).apply { maxLines = Int.MAX_VALUE; ellipsize = null }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = sections.dp(4) }) }
                        // CallbackAction is cast to the (View, Int) -> Unit type that
                        // NineGridView's onImageClick expects.
                        addView(NineGridView(context).apply { squareCells = true; imageKeys = item.imageKeys; onImageClick = CallbackAction(6, item, sections) as (View, Int) -> Unit }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = sections.dp(8) })
                        addView(LinearLayout(context).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            minimumHeight = sections.dp(36)
                            contentDescription = "点赞，${item.likeCount}"
                            setOnClickListener(MomentClickListener(sections, item, 1))
                            // The like icon gets the accent tint only when the current user has
                            // liked the moment.
                            addView(ImageView(context).apply { setImageResource(R.drawable.mine_like); if (item.liked) setColorFilter(0xff766bff.toInt()) }, LinearLayout.LayoutParams(sections.dp(14), sections.dp(14)))
                            addView(sections.createText(item.likeCount.toString(), 10, 0xff777777.toInt()), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { leftMargin = sections.dp(4) })
                        })
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { bottomMargin = sections.dp(10) })
                }
            }
            FeedType.VIDEOS -> {
                val items = state.secondaryItems; if (items.isNotEmpty()) ContentMotion.present(feed, "videos"); feed.removeAllViews()
                if (items.isEmpty()) sections.showMessage("TA还没有视频", false) else sections.addCardRows(items, 20, VideoCardBuilder(sections, 0))
            }
            FeedType.RELATIVES -> {
                val items = state.selectedSkills; val bios = state.skillBios; if (items.isNotEmpty()) ContentMotion.present(feed, "relatives"); feed.removeAllViews()
                // Relatives are taken from selectedSkills, with skillBios passed to the card
                // builder.
                if (items.isEmpty()) sections.showMessage("TA暂无亲友", false) else sections.addCardRows(items, 12, DispatchingLambda(29, sections, bios))
            }
            else -> {}
        }
        val more = sections.more
        val hasCursor = state.cursor != null
        // The load-more button shows when there is a next page or the last load failed; in the
        // failed case it acts as a retry.
        more.visibility = if (hasCursor || state.failed) View.VISIBLE else View.GONE
        // Disabled while loading so a second tap cannot start a parallel append.
        more.isEnabled = !state.loading
        more.text = if (state.loading) "加载中…" else if (state.failed) "加载失败，点击重试" else "加载更多"
    }

    /**
     * Rebinds the selected skill and its voice clip after a skill change or profile load.
     */
    fun bindTalent() {
        debouncer.releasePlayer()
        val sections = view.sections
        // Without a sections view, the skill is bound into the header. The title gets a dropdown
        // marker only when there is more than one skill to choose from.
        if (sections == null) { view.bindSkill(selectedSkill, talentProfile.orderCount); if (talentProfile.skills.size > 1) view.skillTitle.text = "${selectedSkill?.skillName.orEmpty()} ▾" }
        // The order button is disabled on your own profile, matching openOrder's refusal to act
        // when the profile is your own.
        if (userProfile?.self == true) view.order.isEnabled = false
        // With no selected skill, a zero duration and null URL are used, which hides the voice
        // view.
        showVoice(selectedSkill?.voiceDurationSec ?: 0, selectedSkill?.voiceUrl)
    }

    fun showVoice(durationSec: Int, url: String?) {
        // The normalized URL is stored in voiceUrl, and the voice view is hidden when it is null
        // or blank.
        voiceUrl = OssUrlUtils.normalizeUrl(url)
        view.voice.visibility = if (voiceUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        // Negative durations are clamped to 0 before being handed on.
        androidx.security.crypto.a_2.p(if (durationSec < 0) 0 else durationSec, "″", view.voiceDuration)
    }

    /**
     * Opens the order dialog for the given skill. It does nothing for a missing or own profile.
     */
    fun openOrder(skill: PublicTalentSkill) {
        val target = userProfile ?: return
        if (target.self) return
        // The fragment tag check stops a second order dialog opening while one is already
        // attached.
        if (fragment.parentFragmentManager.findFragmentByTag("public-profile-order") == null) {
            // A null nickname falls back to a default name; a blank one is passed through
            // unchanged.
            val name = target.nickname ?: "用户"
            val avatar = OssUrlUtils.normalizeUrl(target.avatarUrl)
            val skillId = skill.skillId
            val dialog = OrderCreateDialog()
            val arguments = Bundle()
            // The dialog reads its initial skill, talent id, name and avatar from these argument
            // keys.
            arguments.putString("initial_skill_id", skillId)
            arguments.putString("talent_id", talentId)
            arguments.putString("talent_name", name)
            arguments.putString("talent_avatar", avatar)
            dialog.arguments = arguments
            dialog.show(fragment.parentFragmentManager, "public-profile-order")
        }
    }
}
